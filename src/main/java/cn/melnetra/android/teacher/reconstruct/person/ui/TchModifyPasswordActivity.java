/*
 * Lets a teacher change their password. confirm reads the old, new and repeated inputs, stops with
 * a toast at the first blank one or when the two new entries differ, then posts the change through
 * TeacherService using the token stored under T_TOKEN. The request runs on an io thread and
 * reports on the main thread, with a progress dialog shown on subscribe and hidden on error or
 * result. The subscription is kept so onDestroy can cancel a request still running.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.post.teacher.ChangePassowrdPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class TchModifyPasswordActivity extends BaseActivity {

    @Bind(R.id.edtOldPwd)
    ClearEditText edtOldPwd;
    @Bind(R.id.edtNewPwd)
    ClearEditText edtNewPwd;
    @Bind(R.id.edtRepeatNewPwd)
    ClearEditText edtRepeatNewPwd;

    /**
     * Holds the latest change request; each confirm replaces it, and onDestroy unsubscribes it so
     * no callback reaches a destroyed screen.
     */
    private Subscription changePasswordSubscription;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_password;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("修改密码");
        setTitleBgWhite();

    }

    @Override
    protected void onDestroy() {
        if (changePasswordSubscription != null) {
            changePasswordSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onClickEvent(View view) {
        // Only the left title area is handled; tapping it closes the screen.
        switch (view.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
        }
    }

    @OnClick(R.id.confirmButton)
    void confirm() {
        String oldPwd = edtOldPwd.getText().toString();
        String newPwd = edtNewPwd.getText().toString();
        String repeatNewPwd = edtRepeatNewPwd.getText().toString();
        // The checks run in the order old, new, repeat, so only the first blank field gets a
        // toast.
        if (!checkPwdEmpty(oldPwd, "请输入原密码")) {
            return;
        }
        if (!checkPwdEmpty(newPwd, "请输入新密码")) {
            return;
        }
        if (!checkPwdEmpty(repeatNewPwd, "请再次输入新密码")) {
            return;
        }
        // The entries are compared exactly, not trimmed, so "abc " and "abc" count as different
        // even though both pass the blank check.
        if (!repeatNewPwd.equals(newPwd)) {
            Toast.makeText(this, "请确保两次输入的密码一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // Util.parseBody turns the post body object into the string map sent with the request.
        Map<String, String> body = Util.parseBody(new ChangePassowrdPostBody(this, oldPwd, newPwd));
        changePasswordSubscription = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN"))
                .create(TeacherService.class)
                .changePassword(body)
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
                        // Errors show the exception's message; onCompleted does nothing because
                        // onNext already hides the progress.
                        hideProgress();
                        Util.toastString(TchModifyPasswordActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Only a true value shows the success toast and closes the screen.
                        hideProgress();
                        // Boolean.TRUE.equals treats a null result the same as false.
                        if (!Boolean.TRUE.equals(aBoolean)) {
                            Util.toastString(TchModifyPasswordActivity.this, "修改密码失败");
                            return;
                        }
                        Util.toastString(TchModifyPasswordActivity.this, "修改密码成功");
                        finish();
                    }
                });
    }

    private boolean checkPwdEmpty(String pwd, String text) {
        // The trimmed check also rejects whitespace-only input: "   " is not empty, but it is
        // empty after trim.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd.trim())) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }
}
