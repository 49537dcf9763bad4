/*
 * Injects the four views that BaseListFragment's list screen needs into its protected fields, and
 * clears them again. bind looks up each id in the source through the finder as a required view, so
 * a missing id fails during binding rather than later. castView gives each view the type of its
 * field. unbind nulls the same four fields, so the fragment keeps no view references once they are
 * released.
 */
package cn.melnetra.android.teacher.common;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import cn.melnetra.android.common.ui.ExtendedListView;
import cn.melnetra.android.teacher.R;

public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup only names the field in the error raised when that id is
   * absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayoutEmptyView, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = finder.castView(view, R.id.swipeRefreshLayoutEmptyView, "field 'swipeRefreshLayoutEmptyView'");
    view = finder.findRequiredView(source, R.id.emptyTextView, "field 'emptyTextView'");
    target.emptyTextView = finder.castView(view, R.id.emptyTextView, "field 'emptyTextView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.swipeRefreshLayout = null;
    target.swipeRefreshLayoutEmptyView = null;
    target.emptyTextView = null;
  }
}
