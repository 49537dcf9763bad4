/*
 * Binds the reason-picker screen's views for ButterKnife. `bind` finds the recycler view and
 * stores it in the activity, and routes taps on the confirm and add buttons to `submitChoosed` and
 * `addFirstLevelReason` through debouncing listeners.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchChooseReasonActivity$$ViewBinder<T extends cn.melnetra.android.teacher.newcode.TchChooseReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field or method in ButterKnife's error message when a
    // required id is missing from the layout.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'submitChoosed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.submitChoosed();
        }
      });
    // The add button is not kept in a field; only its click listener holds a reference to the
    // target.
    view = finder.findRequiredView(source, R.id.btn_add, "method 'addFirstLevelReason'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.addFirstLevelReason();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the stored list view is cleared here; the click listeners set in `bind` stay attached
    // to their views.
    target.mRecyclerView = null;
  }
}
