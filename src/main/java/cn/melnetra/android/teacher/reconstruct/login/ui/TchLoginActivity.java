/*
 * Signs a teacher in with account and password through LoginPresenter, acting as its ILoginView.
 * The login button is bound to login(), which stops until the privacy checkbox is ticked. The
 * password link opens PasswordFoundActiviy, and the privacy text opens the statement in
 * WebViewActivity. On loginSuccess the token and user id are saved to ACache and preferences, and
 * the token is set on NewApi.TOKEN, before MainActivity replaces the task.
 */
package cn.melnetra.android.teacher.reconstruct.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.bean.UserBean;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.activity.WebViewActivity;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.presenter.LoginPresenter;
import cn.melnetra.android.teacher.view.ILoginView;

public class TchLoginActivity extends BaseActivity implements ILoginView {
    ClearEditText edtAccount;
    ClearEditText edtPwd;
    CheckBox cboxPribacy;//同意隐私协议
    TextView tv_pribacy;//隐私协议
    TextView mTvPassword;
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("教师");
        setTitleBgWhite();
        // The login button is not registered here; its listener is set during view binding.
        tv_pribacy.setOnClickListener(this);
        mTvPassword.setOnClickListener(this);
        cboxPribacy.setText("同意");
        // The activity is passed as both arguments; results come back through loginSuccess and
        // showError.
        presenter = new LoginPresenter(this,this);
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
    public void onClickEvent(View v) {
        int id = v.getId();
        switch (id){
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.tv_password:
                PasswordFoundActiviy.show(this);
                break;
            case R.id.tv_pribacy:
                // Opens the privacy statement page in WebViewActivity, with REGION, url and title
                // as extras.
                Intent intent = new Intent(TchLoginActivity.this, WebViewActivity.class);
                intent.putExtra("REGION",2);
                intent.putExtra("url", "https://www.eduapp.example/h5/privacy_statement.html?1");
                intent.putExtra("title", "用户隐私协议");
                startActivity(intent);
                break;
        }
    }

    /**
     * Package-private so the binder in the same package can call it. Account and password go to
     * the presenter as typed, with no emptiness check here, and the final 1 is forwarded
     * unchanged.
     */
    void login(){
        if (!cboxPribacy.isChecked()) {
            Toast.makeText(this, "请先同意用户隐私协议", Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.login(edtAccount.getText().toString(),edtPwd.getText().toString(),1);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void loginSuccess(UserBean userBean) {
        // Token and id are written to ACache, preferences and NewApi.TOKEN together, so each store
        // holds the same session.
        ACache.getCommonCache().put("T_TOKEN",userBean.getToken());
        ACache.getCommonCache().put("UID",userBean.getId());
        SharedPrefsUtils.setStringPreference(this, "UID", userBean.getId());
        SharedPrefsUtils.setStringPreference(this, "T_TOKEN", userBean.getToken());
        NewApi.TOKEN = userBean.getToken();
        Intent intent = new Intent(TchLoginActivity.this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes the login screens, so back leaves the app instead of
        // returning here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
