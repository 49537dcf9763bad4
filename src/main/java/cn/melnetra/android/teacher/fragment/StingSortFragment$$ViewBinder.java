/*
 * Binds the single list view from the layout to mListView by resource id, failing with the quoted
 * description if it is absent, and clears it on unbind.
 */
package cn.melnetra.android.teacher.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

// Generated code from Butter Knife. Do not modify!
public class StingSortFragment$$ViewBinder<T extends StingSortFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
