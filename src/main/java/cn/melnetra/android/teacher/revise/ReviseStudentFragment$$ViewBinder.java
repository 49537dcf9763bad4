/*
 * Looks up the list, the swipe container and the empty-state text by the ids list, swipe_container
 * and emptyTextView in the given source and assigns them to the fragment's fields. Unbind sets
 * those fields back to null.
 */
package cn.melnetra.android.teacher.revise;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class ReviseStudentFragment$$ViewBinder<T extends cn.melnetra.android.teacher.revise.ReviseStudentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing, and castView checks
    // that the view fits the field's declared type.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.emptyTextView, "field 'emptyTextView'");
    target.emptyTextView = finder.castView(view, R.id.emptyTextView, "field 'emptyTextView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.emptyTextView = null;
  }
}
