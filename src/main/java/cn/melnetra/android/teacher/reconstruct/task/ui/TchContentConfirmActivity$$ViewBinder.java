/*
 * Connects the activity's views to its fields through ButterKnife. bind looks up each required
 * view by resource id in the given source and casts it into the matching field of the target. For
 * the commit, sort and select-all views, bind also attaches a click listener that calls confirm,
 * sort or setAll on the target. unbind clears the same eight fields.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchContentConfirmActivity$$ViewBinder<T extends TchContentConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not return null. If the id is missing from the source, it raises an
    // error whose message uses the description passed here, so the field and method names only
    // appear in that error.
    view = finder.findRequiredView(source, R.id.tvCommit, "field 'questionCount' and method 'confirm'");
    target.questionCount = finder.castView(view, R.id.tvCommit, "field 'questionCount'");
    // DebouncingOnClickListener ignores further clicks until the current click has been handled. A
    // quick double tap therefore reaches confirm only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = finder.findRequiredView(source, R.id.assignContentDialogLayout, "field 'gotoAssign'");
    target.gotoAssign = finder.castView(view, R.id.assignContentDialogLayout, "field 'gotoAssign'");
    view = finder.findRequiredView(source, R.id.list, "field 'dragSortListView'");
    target.dragSortListView = finder.castView(view, R.id.list, "field 'dragSortListView'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'sortButton' and method 'sort'");
    target.sortButton = finder.castView(view, R.id.tv_title_right, "field 'sortButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
      @Override
      public void doClick(View p0) {
        target.setAll();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.tv_tips, "field 'tips'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here. The click listeners set in bind stay on the views and
    // still point at the target through their closures.
    target.questionCount = null;
    target.gotoAssign = null;
    target.dragSortListView = null;
    target.sortButton = null;
    target.allCheckLayout = null;
    target.tipLayout = null;
    target.ivAll = null;
    target.tips = null;
  }
}
