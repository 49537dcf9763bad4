/*
 * Attaches OffLineTaskActivity's views and menu taps through ButterKnife's Finder. bind looks up
 * each required view by resource id, casts it into the matching activity field, and gives the
 * three pop-up menu items click listeners that call the activity's handlers. unbind sets the same
 * four fields back to null so the activity stops holding those views.
 */
package cn.melnetra.android.teacher.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class OffLineTaskActivity$$ViewBinder<T extends cn.melnetra.android.teacher.main.OffLineTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field or method, if the id is absent from the
    // source, so every id here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.fragment_container, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.sliding_tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.tv_task_name, "field 'taskTitle'");
    target.taskTitle = finder.castView(view, R.id.tv_task_name, "field 'taskTitle'");
    view = finder.findRequiredView(source, R.id.ll_pop_window, "field 'popLayout'");
    target.popLayout = finder.castView(view, R.id.ll_pop_window, "field 'popLayout'");
    view = finder.findRequiredView(source, R.id.tv_task_question, "method 'getTaskQuestion'");
    // DebouncingOnClickListener ignores a tap that arrives while an earlier one is still being
    // handled, so a fast double tap runs getTaskQuestion once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getTaskQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wrong_question, "method 'getWrongQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getWrongQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vote_question, "method 'getVoteQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getVoteQuestion();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four field bindings are cleared; the click listeners stay attached to their views.
    target.viewPager = null;
    target.tabLayout = null;
    target.taskTitle = null;
    target.popLayout = null;
  }
}
