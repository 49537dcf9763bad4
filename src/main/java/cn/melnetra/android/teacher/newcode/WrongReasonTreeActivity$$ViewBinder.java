/*
 * Copies the list view and top bar out of the inflated layout into the activity's fields when the
 * activity is bound, and sets both fields back to null on unbind.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.view.TopBarView;
import cn.melnetra.android.teacher.R;

public class WrongReasonTreeActivity$$ViewBinder<T extends WrongReasonTreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted field name is used
    // in that error.
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.listView, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.topBar, "field 'topBarView'");
    target.topBarView = (TopBarView) finder.castView(view, R.id.topBar, "field 'topBarView'");
  }

  /**
   * After unbind the target no longer holds references to these views.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.topBarView = null;
  }
}
