/*
 * Binds TaskReviewActivity's radio group and report text to their layout ids and makes a click on
 * the report text call gotoReport on the target; unbind clears both fields.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TaskReviewActivity$$ViewBinder<T extends TaskReviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = (View) finder.findRequiredView(source, R.id.tv_task_report, "field 'tvReport' and method 'gotoReport'");
    target.tvReport = finder.castView(view, R.id.tv_task_report, "field 'tvReport'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap opens the report once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoReport();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.radioGroup = null;
    target.tvReport = null;
  }
}
