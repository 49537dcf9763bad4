/*
 * Binds TchBookCatalogActivity's mRecyclerView to the recyclerView id, failing if the layout lacks
 * it, and clears it in unbind.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class TchBookCatalogActivity$$ViewBinder<T extends TchBookCatalogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
