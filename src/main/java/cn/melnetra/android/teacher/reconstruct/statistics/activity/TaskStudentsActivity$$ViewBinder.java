/*
 * Binds the student statistics screen's grid and bottom action view into the activity's fields by
 * id, failing when either is missing, and nulls both again on unbind.
 */
package cn.melnetra.android.teacher.reconstruct.statistics.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

// Generated code from Butter Knife. Do not modify!
public class TaskStudentsActivity$$ViewBinder<T extends TaskStudentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The tv_task view is stored into the field named tvTask.
    view = finder.findRequiredView(source, R.id.tv_task, "field 'tvTask'");
    target.tvTask = finder.castView(view, R.id.tv_task, "field 'tvTask'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tvTask = null;
  }
}
