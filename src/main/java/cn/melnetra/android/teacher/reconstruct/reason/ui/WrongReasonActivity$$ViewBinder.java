/*
 * Attaches the list view with id listview to the activity's mlistView field on bind, and sets that
 * field back to null on unbind.
 */
package cn.melnetra.android.teacher.reconstruct.reason.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class WrongReasonActivity$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.reason.ui.WrongReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, and names the field in its
    // message.
    view = finder.findRequiredView(source, R.id.listview, "field 'mlistView'");
    target.mlistView = finder.castView(view, R.id.listview, "field 'mlistView'");
  }

  @Override
  public void unbind(T target) {
    target.mlistView = null;
  }
}
