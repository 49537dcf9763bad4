/*
 * Connects TchAddTagActivity to its layout. bind finds the search field, the cancel button and the
 * list view by id and stores them in the activity. Taps on the cancel button go to cancel through
 * a debouncing listener that ignores a rapid repeat. unbind nulls all three fields so the activity
 * no longer holds the views.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchAddTagActivity$$ViewBinder<T extends cn.melnetra.android.teacher.newcode.TchAddTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.et_search_content, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.btn_cancle_search, "field 'btnCancel' and method 'cancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancle_search, "field 'btnCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.searchEdit = null;
    target.btnCancel = null;
    target.mListView = null;
  }
}
