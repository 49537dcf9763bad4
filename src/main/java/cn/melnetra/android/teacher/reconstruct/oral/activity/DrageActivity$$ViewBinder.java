/*
 * Binds the three views of DrageActivity's layout to its package-visible fields. bind looks up
 * each id in the source and casts it to the field's type, and unbind sets the same fields back to
 * null so the activity no longer holds the views.
 */
package cn.melnetra.android.teacher.reconstruct.oral.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ui.SwipeRecyclerView;

public class DrageActivity$$ViewBinder<T extends DrageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id, and the quoted field name is
    // what that failure reports.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (SwipeRecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_grade_sorting, "field 'tvGradeSorting'");
    target.tvGradeSorting = (TextView) finder.castView(view, R.id.tv_grade_sorting, "field 'tvGradeSorting'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.tvGradeSorting = null;
    target.tv_title = null;
  }
}
