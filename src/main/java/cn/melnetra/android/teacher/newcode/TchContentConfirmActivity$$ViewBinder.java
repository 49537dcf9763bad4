/*
 * Wires TchContentConfirmActivity to its layout. bind looks up each required view by resource id
 * in source, casts it into the matching activity field, and attaches click listeners that forward
 * taps to confirm, sort and setAll. unbind clears the same nine fields, so the activity stops
 * holding the views. bind must run after the layout exists, because findRequiredView fails when an
 * id is absent.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchContentConfirmActivity$$ViewBinder<T extends TchContentConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text argument only names the field and method in the error raised when the id is missing
    // from source.
    view = finder.findRequiredView(source, R.id.assignCartCountTextView, "field 'questionCount'");
    target.questionCount = finder.castView(view, R.id.assignCartCountTextView, "field 'questionCount'");
    view = finder.findRequiredView(source, R.id.assignContentDialogLayout, "field 'gotoAssign' and method 'confirm'");
    target.gotoAssign = finder.castView(view, R.id.assignContentDialogLayout, "field 'gotoAssign'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // dispatched, so a quick double tap calls confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirm();
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.list, "field 'dragSortListView'");
    target.dragSortListView = finder.castView(view, R.id.list, "field 'dragSortListView'");
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'sortButton' and method 'sort'");
    target.sortButton = finder.castView(view, R.id.tv_sort, "field 'sortButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sort();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_all_layout, "field 'allCheckLayout'");
    target.allCheckLayout = finder.castView(view, R.id.ll_all_layout, "field 'allCheckLayout'");
    view = finder.findRequiredView(source, R.id.ll_tip_layout, "field 'tipLayout'");
    target.tipLayout = finder.castView(view, R.id.ll_tip_layout, "field 'tipLayout'");
    view = finder.findRequiredView(source, R.id.iv_all_check, "field 'ivAll' and method 'setAll'");
    target.ivAll = finder.castView(view, R.id.iv_all_check, "field 'ivAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setAll();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.tv_tips, "field 'tips'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.questionCount = null;
    target.gotoAssign = null;
    target.mRecyclerView = null;
    target.dragSortListView = null;
    target.sortButton = null;
    target.allCheckLayout = null;
    target.tipLayout = null;
    target.ivAll = null;
    target.tips = null;
  }
}
