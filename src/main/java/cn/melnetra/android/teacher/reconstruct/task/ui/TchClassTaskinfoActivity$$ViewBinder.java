/*
 * Looks up the task list view, the empty-state container and its text view by id in the source
 * view, casts each into the activity's matching field, and fails if any is missing. Unbinding sets
 * those three fields back to null.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TchClassTaskinfoActivity$$ViewBinder<T extends TchClassTaskinfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_task_list, "field 'rv_task_list'");
    target.rv_task_list = finder.castView(view, R.id.rv_task_list, "field 'rv_task_list'");
    view = finder.findRequiredView(source, R.id.linearEmpty, "field 'linearEmpty'");
    target.linearEmpty = finder.castView(view, R.id.linearEmpty, "field 'linearEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  /**
   * Clearing the fields drops the activity's references to the views, so nothing touches them
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.rv_task_list = null;
    target.linearEmpty = null;
    target.tvEmpty = null;
  }
}
