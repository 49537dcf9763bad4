/*
 * Wires the views of MyQeustionFragment to its fields and click handlers. bind looks up each
 * required view by resource id in the source and casts it into the matching target field. For
 * three layouts it also attaches a debounced click listener that calls a method on the target.
 * unbind clears those same fields.
 */
package cn.melnetra.android.teacher.assign;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.ui.ExtendedListView;
import cn.melnetra.android.teacher.R;

public class MyQeustionFragment$$ViewBinder<T extends cn.melnetra.android.teacher.assign.MyQeustionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call gets a description naming the field and, where present, the method;
   * ButterKnife uses that text in the error it raises when the view is absent. The single local
   * view variable is reused for every lookup, so each listener is attached to the view just found.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tagLayout, "field 'tagLayout' and method 'goShowTagList'");
    target.tagLayout = (RelativeLayout) finder.castView(view, R.id.tagLayout, "field 'tagLayout'");
    // DebouncingOnClickListener routes clicks through doClick and suppresses rapid repeated
    // clicks. The anonymous class captures target, which is why that parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goShowTagList();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.addLayout, "field 'addLayout' and method 'goShowMyAddList'");
    target.addLayout = (RelativeLayout) finder.castView(view, R.id.addLayout, "field 'addLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goShowMyAddList();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tagCountTv, "field 'tagCountTv'");
    target.tagCountTv = (TextView) finder.castView(view, R.id.tagCountTv, "field 'tagCountTv'");
    view = (View) finder.findRequiredView(source, R.id.addgCountTv, "field 'addgCountTv'");
    target.addgCountTv = (TextView) finder.castView(view, R.id.addgCountTv, "field 'addgCountTv'");
    view = (View) finder.findRequiredView(source, R.id.createLayout, "field 'createLayout' and method 'createTag'");
    target.createLayout = (RelativeLayout) finder.castView(view, R.id.createLayout, "field 'createLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.createTag();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tagText, "field 'tagText'");
    target.tagText = (TextView) finder.castView(view, R.id.tagText, "field 'tagText'");
    view = (View) finder.findRequiredView(source, R.id.list, "field 'tagList'");
    target.tagList = (ExtendedListView) finder.castView(view, R.id.list, "field 'tagList'");
  }

  /**
   * Nulls exactly the seven fields that bind assigned, so the target keeps no view references
   * afterwards. The click listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tagLayout = null;
    target.addLayout = null;
    target.tagCountTv = null;
    target.addgCountTv = null;
    target.createLayout = null;
    target.tagText = null;
    target.tagList = null;
  }
}
