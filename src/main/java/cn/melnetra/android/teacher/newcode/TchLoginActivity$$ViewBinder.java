/*
 * Binds TchLoginActivity: it finds the account and password fields by id and sends debounced taps
 * on the login button to login. unbind clears both fields; no field is kept for the button.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchLoginActivity$$ViewBinder<T extends TchLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtAccount, "field 'edtAccount'");
    target.edtAccount = finder.castView(view, R.id.edtAccount, "field 'edtAccount'");
    view = finder.findRequiredView(source, R.id.edtPwd, "field 'edtPwd'");
    target.edtPwd = finder.castView(view, R.id.edtPwd, "field 'edtPwd'");
    view = finder.findRequiredView(source, R.id.loginButton, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override public void unbind(T target) {
    target.edtAccount = null;
    target.edtPwd = null;
  }
}
