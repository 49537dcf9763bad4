/*
 * Looks up the four views of LastSemesterDataActivity by id through the ButterKnife finder and
 * stores them in the activity's fields on bind, then sets the same fields back to null on unbind.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class LastSemesterDataActivity$$ViewBinder<T extends LastSemesterDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is required: findRequiredView gets a description naming the field, which
    // ButterKnife reports if the id is absent from the layout.
    target.rv_task = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_task, "field 'rv_task'"), R.id.rv_task, "field 'rv_task'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'"), R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.tvEmpty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'");
    target.linearEmpty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linearEmpty, "field 'linearEmpty'"), R.id.linearEmpty, "field 'linearEmpty'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so the activity must not touch its views until it is
    // bound again.
    target.rv_task = null;
    target.swipeRefreshLayout = null;
    target.tvEmpty = null;
    target.linearEmpty = null;
  }
}
