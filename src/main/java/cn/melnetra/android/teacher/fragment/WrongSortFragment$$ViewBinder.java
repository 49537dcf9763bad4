/*
 * Binds the view with id listview into the fragment's mListView on bind, failing if it is missing
 * or of the wrong type, and sets the field back to null on unbind.
 */
package cn.melnetra.android.teacher.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class WrongSortFragment$$ViewBinder<T extends WrongSortFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
