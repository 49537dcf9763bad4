/*
 * Assigns the dialog's studentGridView from the view with id studentGridView, using
 * findRequiredView so that a missing view is reported, and clears the field on unbind.
 */
package cn.melnetra.android.teacher.mark;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class ObjectQuestionChoiceSummaryDialog$$ViewBinder<T extends cn.melnetra.android.teacher.mark.ObjectQuestionChoiceSummaryDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.studentGridView, "field 'studentGridView'");
    target.studentGridView = finder.castView(view, R.id.studentGridView, "field 'studentGridView'");
  }

  @Override public void unbind(T target) {
    target.studentGridView = null;
  }
}
