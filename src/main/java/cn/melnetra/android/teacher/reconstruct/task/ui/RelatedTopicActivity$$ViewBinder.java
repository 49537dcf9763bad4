/*
 * Looks up the four views RelatedTopicActivity uses by resource id, casts each to the type of its
 * field, and stores it in the target's field. unbind sets those same four fields back to null, so
 * the activity stops holding the views.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RelatedTopicActivity$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.task.ui.RelatedTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (XRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    // no_data is declared as a plain View, so the found view is assigned directly with no castView
    // step.
    target.no_data = (View) finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    view = finder.findRequiredView(source, R.id.titleImg, "field 'titleImg'");
    target.titleImg = (ImageView) finder.castView(view, R.id.titleImg, "field 'titleImg'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tv_empty = null;
    target.no_data = null;
    target.titleImg = null;
  }
}
