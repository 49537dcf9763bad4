/*
 * Binds UploadProgressActivity's mRecyclerView and tv_toSeting fields to R.id.recyclerView and
 * R.id.tv_toSeting in the given source, and nulls both on unbind.
 */
package cn.melnetra.android.teacher.reconstruct.video.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class UploadProgressActivity$$ViewBinder<T extends UploadProgressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so a layout missing either id fails during binding instead of
    // leaving a null field for onCreate to use.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_toSeting, "field 'tv_toSeting'");
    target.tv_toSeting = finder.castView(view, R.id.tv_toSeting, "field 'tv_toSeting'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.tv_toSeting = null;
  }
}
