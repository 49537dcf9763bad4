/*
 * Binds the class screen's expandable list into the activity's mListView field, throwing if the
 * view is absent; unbind clears that field.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class TchMyClassesActivity$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.person.ui.TchMyClassesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mListView = (ExpandableListView) finder.castView((View) finder.findRequiredView(source, R.id.expandelListView, "field 'mListView'"), R.id.expandelListView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
