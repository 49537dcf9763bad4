/*
 * Binds the three password inputs of the change-password screen to the activity's fields and
 * routes taps on the confirm button to its confirm method.
 */
package cn.melnetra.android.teacher.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtOldPwd, "field 'edtOldPwd'");
    target.edtOldPwd = finder.castView(view, R.id.edtOldPwd, "field 'edtOldPwd'");
    view = finder.findRequiredView(source, R.id.edtNewPwd, "field 'edtNewPwd'");
    target.edtNewPwd = finder.castView(view, R.id.edtNewPwd, "field 'edtNewPwd'");
    view = finder.findRequiredView(source, R.id.edtRepeatNewPwd, "field 'edtRepeatNewPwd'");
    target.edtRepeatNewPwd = finder.castView(view, R.id.edtRepeatNewPwd, "field 'edtRepeatNewPwd'");
    // The button is looked up only to attach the listener; it is not stored on the target, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.confirmButton, "method 'confirm'");
    // Debounced, so quick repeat taps on confirm are ignored rather than each one calling confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
