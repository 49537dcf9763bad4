/*
 * Binds the task question fragment's list: bind finds the required listview in the source and
 * stores it as a ListView in mListView, and unbind sets that field back to null; no click handlers
 * are attached.
 */
package cn.melnetra.android.teacher.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class TchTaskQuestionFragment$$ViewBinder<T extends TchTaskQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.<ListView>castView(view, R.id.listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
