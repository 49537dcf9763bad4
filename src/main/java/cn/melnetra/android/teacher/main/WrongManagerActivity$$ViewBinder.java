/*
 * Copies the views with ids ll_class and listview from the inflated layout into
 * WrongManagerActivity's two fields. bind fails through findRequiredView if either view is
 * missing, and unbind clears both references so the activity no longer holds them.
 */
package cn.melnetra.android.teacher.main;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class WrongManagerActivity$$ViewBinder<T extends WrongManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_class, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.ll_class, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.linearLayout = null;
    target.listview = null;
  }
}
