/*
 * Binds the report screen's list view into mListView by id and clears it in unbind; the layout
 * must contain the listview id, or the lookup fails.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class TchTaskReportActivity$$ViewBinder<T extends cn.melnetra.android.teacher.newcode.TchTaskReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
