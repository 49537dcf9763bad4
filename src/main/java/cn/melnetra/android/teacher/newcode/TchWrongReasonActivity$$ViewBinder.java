/*
 * Binds TchWrongReasonActivity's views with ButterKnife: bind stores the RecyclerView in
 * mRecyclerView and routes taps on the add button to addFirstLevelReason, and unbind clears the
 * view field.
 */
package cn.melnetra.android.teacher.newcode;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchWrongReasonActivity$$ViewBinder<T extends TchWrongReasonActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
View view;
    // findRequiredView throws an exception naming the field when the id is missing from the
    // inflated layout, so both views must exist there.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_add, "method 'addFirstLevelReason'");
    // The debouncing listener ignores taps that come before the previous tap has been handled, so
    // a quick double tap opens the add screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addFirstLevelReason();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
