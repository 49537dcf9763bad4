/*
 * Connects PasswordFoundActiviy's five view fields to the views with matching ids in the given
 * source, and clears them again on unbind.
 */
package cn.melnetra.android.teacher.reconstruct.login.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;

public class PasswordFoundActiviy$$ViewBinder<T extends PasswordFoundActiviy> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required. A layout lacking one of these ids fails here, with the quoted field
   * name in the message. castView also rejects a view that is not of the declared type. The
   * activity must not read these fields before this runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.edtAccount = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.edtAccount, "field 'edtAccount'"), R.id.edtAccount, "field 'edtAccount'");
    target.edtCode = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'"), R.id.edt_code, "field 'edtCode'");
    target.edtPwd = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.edtPwd, "field 'edtPwd'"), R.id.edtPwd, "field 'edtPwd'");
    target.mSendCode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_code, "field 'mSendCode'"), R.id.tv_code, "field 'mSendCode'");
    target.mLoginButton = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.loginButton, "field 'mLoginButton'"), R.id.loginButton, "field 'mLoginButton'");
  }

  /**
   * Nulls each field set in bind so the activity stops holding the views. Any later method call on
   * them throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.edtAccount = null;
    target.edtCode = null;
    target.edtPwd = null;
    target.mSendCode = null;
    target.mLoginButton = null;
  }
}
