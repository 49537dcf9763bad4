/*
 * Changes the teacher's password. confirm first validates the three inputs locally, then calls the
 * password-change REST endpoint on an IO thread and handles its Boolean result on the main thread.
 * A progress dialog is shown on subscribe and hidden on either a result or an error, and a
 * successful change closes the screen. The pending request is kept in a field so onDestroy can
 * unsubscribe and no callback reaches a destroyed activity.
 */
package cn.melnetra.android.teacher.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.UserService;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;

import com.orhanobut.logger.Logger;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ChangePwdActivity extends BaseActivity {
    @Bind(R.id.edtOldPwd)
    ClearEditText edtOldPwd;
    @Bind(R.id.edtNewPwd)
    ClearEditText edtNewPwd;
    @Bind(R.id.edtRepeatNewPwd)
    ClearEditText edtRepeatNewPwd;

    /**
     * Holds the latest request; each confirm replaces it, so only the most recent request is
     * cancelled in onDestroy.
     */
    private Subscription changePwdSubscription;

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_change_pwd;
    }

    @Override
    public void onClickEvent(View v) {


    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (changePwdSubscription != null) {
            changePwdSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    @OnClick(R.id.confirmButton)
    void confirm() {
        String oldPwd = edtOldPwd.getText().toString();
        String newPwd = edtNewPwd.getText().toString();
        String repeatNewPwd = edtRepeatNewPwd.getText().toString();
        // The checks short-circuit at the first blank field, so only one toast appears; for
        // example, a blank old password shows only its prompt.
        if (!checkPwdEmpty(oldPwd, "请输入原密码")
                || !checkPwdEmpty(newPwd, "请输入新密码")
                || !checkPwdEmpty(repeatNewPwd, "请再次输入新密码")) {
            return;
        }
        // Compared exactly, with no trimming, so "abc " and "abc" count as different.
        if (!repeatNewPwd.equals(newPwd)) {
            Toast.makeText(this, "请确保两次输入的密码一致", Toast.LENGTH_SHORT).show();
            return;
        }
        changePwdSubscription = Api.getRestAdapter().create(UserService.class)
                .changeTeacherPassword(oldPwd, newPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showPregress(false, "请稍候", "正在修改密码");
                    }
                })
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        Logger.e(e, "Error");
                        handleException(e);
                    }

                    @Override
                    public void onNext(Boolean success) {
                        hideProgress();
                        // A false result keeps the screen open; only true finishes it.
                        if (!success) {
                            Toast.makeText(ChangePwdActivity.this, "修改密码失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ChangePwdActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }

    private boolean checkPwdEmpty(String pwd, String toastInfo) {
        // Returns true only when pwd has non-blank text. The first check guards against null
        // before trim, and the trimmed check rejects whitespace-only input such as three spaces.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd.trim())) {
            Toast.makeText(this, toastInfo, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }
}
