/*
 * Connects the password-change screen's layout to its activity. bind looks up the three password
 * inputs by id and stores them in the activity's fields, then routes clicks on the confirm button
 * to confirm(). unbind nulls the three fields, and the click listener stays on the button.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.ui.widget.ClearEditText;
import cn.melnetra.android.teacher.R;

public class TchModifyPasswordActivity$$ViewBinder<T extends TchModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so binding stops on
    // a layout that lacks any of these views.
    view = finder.findRequiredView(source, R.id.edtOldPwd, "field 'edtOldPwd'");
    target.edtOldPwd = finder.castView(view, R.id.edtOldPwd, "field 'edtOldPwd'");
    view = finder.findRequiredView(source, R.id.edtNewPwd, "field 'edtNewPwd'");
    target.edtNewPwd = finder.castView(view, R.id.edtNewPwd, "field 'edtNewPwd'");
    view = finder.findRequiredView(source, R.id.edtRepeatNewPwd, "field 'edtRepeatNewPwd'");
    target.edtRepeatNewPwd = finder.castView(view, R.id.edtRepeatNewPwd, "field 'edtRepeatNewPwd'");
    view = finder.findRequiredView(source, R.id.confirmButton, "method 'confirm'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a fast double tap calls confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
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
