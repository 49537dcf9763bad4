/*
 * Connects the activity's list view and top bar to their layout views by ID. Because the views are
 * looked up as required, a layout missing either ID makes bind fail rather than leave a field
 * null. unbind clears both references.
 */
package cn.melnetra.android.teacher.reconstruct.reason.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.view.TopBarView;
import cn.melnetra.android.teacher.R;

public class WrongReasonTreeActivity$$ViewBinder<T extends WrongReasonTreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBarView'");
    target.topBarView = (TopBarView) finder.castView(view, R.id.topBar, "field 'topBarView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.topBarView = null;
  }
}
