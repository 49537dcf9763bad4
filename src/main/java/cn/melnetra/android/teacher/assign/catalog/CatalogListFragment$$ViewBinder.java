/*
 * Connects CatalogListFragment's four view fields to its inflated layout and clears them again.
 * bind finds each required view by resource id in source and casts it to the field's type; the
 * quoted field name is used in the error ButterKnife raises when that view is missing. unbind
 * nulls the same four fields so the fragment holds no view references once its view is gone.
 */
package cn.melnetra.android.teacher.assign.catalog;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class CatalogListFragment$$ViewBinder<T extends CatalogListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayoutEmptyView, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = finder.castView(view, R.id.swipeRefreshLayoutEmptyView, "field 'swipeRefreshLayoutEmptyView'");
    view = finder.findRequiredView(source, R.id.emptyTextView, "field 'emptyTextView'");
    target.emptyTextView = finder.castView(view, R.id.emptyTextView, "field 'emptyTextView'");
  }

  /**
   * Only the four bound fields are cleared; tView and data keep their values.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.swipeRefreshLayout = null;
    target.swipeRefreshLayoutEmptyView = null;
    target.emptyTextView = null;
  }
}
