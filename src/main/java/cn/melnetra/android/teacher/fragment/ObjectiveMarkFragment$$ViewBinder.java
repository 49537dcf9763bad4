/*
 * Copies four views from the inflated layout into the fragment's bound fields, and unbind sets
 * them back to null. bind looks up each view by its resource id and casts it to the field's type.
 * If a required view is missing, the lookup fails and uses the quoted field description in its
 * message.
 */
package cn.melnetra.android.teacher.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.teacher.R;

// Generated code from Butter Knife. Do not modify!
public class ObjectiveMarkFragment$$ViewBinder<T extends ObjectiveMarkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chapterTexView, "field 'chapter'");
    target.chapter = finder.castView(view, R.id.chapterTexView, "field 'chapter'");
    view = finder.findRequiredView(source, R.id.contentTexView, "field 'content'");
    target.content = finder.castView(view, R.id.contentTexView, "field 'content'");
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.explainTextView, "field 'explain'");
    target.explain = finder.castView(view, R.id.explainTextView, "field 'explain'");
  }

  /**
   * Clearing the fields releases the view references once the view is gone, so later code must not
   * touch these fields after unbind.
   */
  @Override public void unbind(T target) {
    target.chapter = null;
    target.content = null;
    target.bottomLayout = null;
    target.explain = null;
  }
}
