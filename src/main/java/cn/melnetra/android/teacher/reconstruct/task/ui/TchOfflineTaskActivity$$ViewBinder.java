/*
 * Wires the views of TchOfflineTaskActivity's layout into its fields and routes taps on three
 * pop-up entries to its handler methods. bind looks up each required view by id, casts it to the
 * field's type and stores it, then attaches click listeners that call getTaskQuestion,
 * getWrongQuestion and getVoteQuestion. unbind clears the six view fields so the activity no
 * longer holds them.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchOfflineTaskActivity$$ViewBinder<T extends TchOfflineTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup. findRequiredView fails when an id is absent,
    // and the description string names the field or method the view was meant for.
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.ll_pop_window, "field 'popLayout'");
    target.popLayout = finder.castView(view, R.id.ll_pop_window, "field 'popLayout'");
    view = finder.findRequiredView(source, R.id.task_question, "field 'tv_task_question'");
    target.tv_task_question = finder.castView(view, R.id.task_question, "field 'tv_task_question'");
    view = finder.findRequiredView(source, R.id.wrong_question, "field 'tv_wrong_question'");
    target.tv_wrong_question = finder.castView(view, R.id.wrong_question, "field 'tv_wrong_question'");
    view = finder.findRequiredView(source, R.id.vote_question, "field 'tv_vote_question'");
    target.tv_vote_question = finder.castView(view, R.id.vote_question, "field 'tv_vote_question'");
    // The click handlers look up their views by their own ids, separate from the ids used for the
    // three text fields above. DebouncingOnClickListener suppresses rapid repeat taps before
    // calling the target.
    view = finder.findRequiredView(source, R.id.tv_task_question, "method 'getTaskQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getTaskQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wrong_question, "method 'getWrongQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getWrongQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vote_question, "method 'getVoteQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVoteQuestion();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are nulled here; the click listeners stay attached to their views.
    target.tabLayout = null;
    target.mViewpager = null;
    target.popLayout = null;
    target.tv_task_question = null;
    target.tv_wrong_question = null;
    target.tv_vote_question = null;
  }
}
