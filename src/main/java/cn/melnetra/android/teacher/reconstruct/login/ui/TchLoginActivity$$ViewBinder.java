/*
 * Binds TchLoginActivity's five view fields to their layout ids, wires the login button to the
 * activity's login method, and clears the fields on unbind.
 */
package cn.melnetra.android.teacher.reconstruct.login.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;

public class TchLoginActivity$$ViewBinder<T extends TchLoginActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required, so a missing id or a view of the wrong type fails here, with the
   * field or method name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.edtAccount = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.edtAccount, "field 'edtAccount'"), R.id.edtAccount, "field 'edtAccount'");
    target.edtPwd = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.edtPwd, "field 'edtPwd'"), R.id.edtPwd, "field 'edtPwd'");
    target.cboxPribacy = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cbox_pribacy, "field 'cboxPribacy'"), R.id.cbox_pribacy, "field 'cboxPribacy'");
    target.tv_pribacy = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pribacy, "field 'tv_pribacy'"), R.id.tv_pribacy, "field 'tv_pribacy'");
    target.mTvPassword = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_password, "field 'mTvPassword'"), R.id.tv_password, "field 'mTvPassword'");
    // The button is looked up only to attach the listener and is not stored. Unbind therefore has
    // nothing to clear for it, and the listener stays on the view.
    view = (View) finder.findRequiredView(source, R.id.loginButton, "method 'login'");
    // DebouncingOnClickListener ignores further taps until the main thread has processed the
    // previous one, so a double tap starts login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
  }

  /**
   * Nulls only the fields assigned in bind.
   */
  @Override public void unbind(T target) {
    target.edtAccount = null;
    target.edtPwd = null;
    target.cboxPribacy = null;
    target.tv_pribacy = null;
    target.mTvPassword = null;
  }
}
