/*
 * Fills a book-list fragment's two view fields from its layout by looking up the recycler view and
 * the swipe container by id; unbind sets both fields back to null.
 */
package cn.melnetra.android.teacher.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class TchBookListFragment$$ViewBinder<T extends TchBookListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field description if the id is absent from source or the
   * view has the wrong type, so both fields are non-null once bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
  }

  /**
   * Dropping the references stops the fragment from holding views that belong to a torn-down
   * hierarchy.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
