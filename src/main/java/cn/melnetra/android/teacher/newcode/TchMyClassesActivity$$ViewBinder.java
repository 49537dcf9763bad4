/*
 * Binds the class-list activity's expandable list view, looked up by a required id, into
 * mListView, and nulls that field on unbind. Binding fails with the quoted description if the
 * layout lacks the view.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class TchMyClassesActivity$$ViewBinder<T extends TchMyClassesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandelListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.expandelListView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
