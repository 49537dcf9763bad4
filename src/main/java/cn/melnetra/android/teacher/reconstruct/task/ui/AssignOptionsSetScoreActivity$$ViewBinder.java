/*
 * ButterKnife binder that fills the activity's myRecycleView and tvScore from R.id.recyclerView
 * and R.id.tv_score on bind, and clears both on unbind.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class AssignOptionsSetScoreActivity$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.task.ui.AssignOptionsSetScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws if the layout lacks the id, so bind fails early instead of leaving a
    // null field.
    target.myRecycleView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'myRecycleView'"), R.id.recyclerView, "field 'myRecycleView'");
    target.tvScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'"), R.id.tv_score, "field 'tvScore'");
  }

  @Override
  public void unbind(T target) {
    target.myRecycleView = null;
    target.tvScore = null;
  }
}
