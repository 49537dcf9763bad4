/*
 * Connects the source fragment's layout to its code: bind looks up the listview and four clickable
 * layouts in the given source, stores the list in mListView, and gives each layout a click
 * listener that calls the matching fragment method. unbind clears only mListView; the click
 * listeners stay attached to their views.
 */
package cn.melnetra.android.teacher.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.ui.ExtendedListView;
import cn.melnetra.android.teacher.R;

public class TchSourceFragment$$ViewBinder<T extends TchSourceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is missing, so each of these
    // five ids must be present in the bound layout.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.<ExtendedListView>castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tagLayout, "method 'mineFavorite'");
    // DebouncingOnClickListener drops a second click that comes right after the first, so a fast
    // double tap calls the fragment method once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.mineFavorite();
        }
      });
    view = finder.findRequiredView(source, R.id.addLayout, "method 'mineQuestion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.mineQuestion();
        }
      });
    view = finder.findRequiredView(source, R.id.add_by_catalog, "method 'goCatalog'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goCatalog();
        }
      });
    view = finder.findRequiredView(source, R.id.createLayout, "method 'addGroup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.addGroup();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
