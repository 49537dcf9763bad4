/*
 * Connects TaskReviewActivity to its layout. bind finds the radio group and the report text view
 * by id, stores both in the activity and makes a tap on the report view call gotoReport through a
 * debouncing listener. unbind clears both fields, while the click listener stays on the view.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TaskReviewActivity$$ViewBinder<T extends cn.melnetra.android.teacher.newcode.TaskReviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.tv_task_report, "field 'tvReport' and method 'gotoReport'");
    target.tvReport = finder.castView(view, R.id.tv_task_report, "field 'tvReport'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoReport();
        }
      });
  }

  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.tvReport = null;
  }
}
