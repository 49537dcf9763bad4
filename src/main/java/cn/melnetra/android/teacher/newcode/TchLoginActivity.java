/*
 * Teacher login screen. login passes the typed account and password, plus a fixed 1, to
 * LoginPresenter, which replies through loginSuccess or showError. On success the token and user
 * id are stored in ACache and in shared preferences, the token is set on NewApi.TOKEN, and
 * TchMainActivity opens in a fresh task.
 */
package cn.melnetra.android.teacher.newcode;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.bean.UserBean;
import cn.melnetra.android.common.ui.widget.ClearEditText;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.presenter.LoginPresenter;
import cn.melnetra.android.teacher.view.ILoginView;

public class TchLoginActivity extends BaseActivity implements ILoginView {
    @Bind(R.id.edtAccount)
    ClearEditText edtAccount;
    @Bind(R.id.edtPwd)
    ClearEditText edtPwd;

    private LoginPresenter presenter;

    @OnClick(R.id.loginButton)
    void login() {
        // presenter is created in onCreate, so this relies on clicks being possible only after
        // onCreate has run.
        presenter.login(edtAccount.getText().toString(), edtPwd.getText().toString(), 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle("");
        presenter = new LoginPresenter(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_login;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void loginSuccess(UserBean userBean) {
        ACache.getCommonCache().put("T_TOKEN", userBean.getToken());
        ACache.getCommonCache().put("UID", userBean.getId());
        SharedPrefsUtils.setStringPreference(this, "UID", userBean.getId());
        SharedPrefsUtils.setStringPreference(this, "T_TOKEN", userBean.getToken());

        // Requests made through NewApi after this point use the new token.
        NewApi.TOKEN = userBean.getToken();

        Intent intent = new Intent(this, TchMainActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the task before opening the main screen, so
        // Back from there does not return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showError(String error) {
        Util.toastString(this, error);
    }
}
