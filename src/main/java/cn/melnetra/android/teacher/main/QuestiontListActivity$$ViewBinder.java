/*
 * Wires QuestiontListActivity's views: finds the two count TextViews by id into its tvCount and
 * dingCount fields, and makes the ll_submit and ll_ding layouts call chooseSubmitFg and
 * chooseDingFg. findRequiredView fails with the given description when a view is missing, and
 * DebouncingOnClickListener drops rapid repeat clicks. unbind clears only the two fields; the
 * click listeners stay on their views.
 */
package cn.melnetra.android.teacher.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class QuestiontListActivity$$ViewBinder<T extends cn.melnetra.android.teacher.main.QuestiontListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_suimit_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_suimit_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_ding_count, "field 'dingCount'");
    target.dingCount = finder.castView(view, R.id.tv_ding_count, "field 'dingCount'");
    view = finder.findRequiredView(source, R.id.ll_submit, "method 'chooseSubmitFg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseSubmitFg();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ding, "method 'chooseDingFg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseDingFg();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvCount = null;
    target.dingCount = null;
  }
}
