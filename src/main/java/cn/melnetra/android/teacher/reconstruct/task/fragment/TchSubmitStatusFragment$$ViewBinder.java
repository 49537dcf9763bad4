/*
 * Binds the fragment's expandable list field and the notify button's click handler to views found
 * in the source, and clears the list field again on unbind.
 */
package cn.melnetra.android.teacher.reconstruct.task.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchSubmitStatusFragment$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.task.fragment.TchSubmitStatusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, naming the quoted member in
    // its error.
    view = finder.findRequiredView(source, R.id.expandle_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.expandle_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.notifyButton, "method 'notifySubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.notifySubmit();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the list field is cleared; the listener set on the notify button is left on that view.
    target.mListView = null;
  }
}
