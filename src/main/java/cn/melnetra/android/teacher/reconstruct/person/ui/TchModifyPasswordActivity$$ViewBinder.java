/*
 * Wires the password screen's views to its activity: bind finds the three password inputs and the
 * confirm button in the given source, stores the inputs in the target's fields and sends
 * confirm-button clicks to target.confirm(). unbind clears the three field references.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;

public class TchModifyPasswordActivity$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.person.ui.TchModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if no view has this id, so a layout lacking any of these inputs
    // stops binding here.
    target.edtOldPwd = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.edtOldPwd, "field 'edtOldPwd'"), R.id.edtOldPwd, "field 'edtOldPwd'");
    target.edtNewPwd = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.edtNewPwd, "field 'edtNewPwd'"), R.id.edtNewPwd, "field 'edtNewPwd'");
    target.edtRepeatNewPwd = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.edtRepeatNewPwd, "field 'edtRepeatNewPwd'"), R.id.edtRepeatNewPwd, "field 'edtRepeatNewPwd'");
    View view;
    view = finder.findRequiredView(source, R.id.confirmButton, "method 'confirm'");
    // The debouncing listener drops a rapid second tap, so one double tap does not call confirm
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.confirm();
      }
    });
  }

  @Override public void unbind(T target) {
    target.edtOldPwd = null;
    target.edtNewPwd = null;
    target.edtRepeatNewPwd = null;
  }
}
