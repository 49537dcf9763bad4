/*
 * Lets the user change a password. confirm reads the old, new and repeated new password, checks
 * them in order, and sends the change as a form map to the teacher service. The request runs on
 * the IO scheduler and reports back on the main thread. A progress dialog is shown on subscribe
 * and hidden on either outcome. A true response shows a success toast and closes the screen. The
 * subscription is kept so that onDestroy can cancel a request still in flight.
 */
package cn.melnetra.android.teacher.newcode;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.post.teacher.ChangePassowrdPostBody;
import cn.melnetra.android.common.ui.widget.ClearEditText;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class TchModifyPasswordActivity extends BaseActivity {

    @Bind(R.id.edtOldPwd)    ClearEditText edtOldPwd;
    @Bind(R.id.edtNewPwd)    ClearEditText edtNewPwd;
    @Bind(R.id.edtRepeatNewPwd)    ClearEditText edtRepeatNewPwd;
    private Subscription changePasswordSubscription;

    @Override protected int getLayoutResource() {
        return R.layout.activity_tch_password;
    }

    @Override protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
    }

    @OnClick(R.id.confirmButton)void confirm(){
        String oldPwd= edtOldPwd.getText().toString();
        String newPwd= edtNewPwd.getText().toString();
        String repeatNewPwd= edtRepeatNewPwd.getText().toString();

        // The checks run left to right under &&, so only the first blank field shows its prompt.
        // For example, with the old and new passwords both blank, only the old-password toast
        // appears.
        if(checkPwdEmpty(oldPwd,"请输入原密码") && checkPwdEmpty(newPwd,"请输入新密码") && checkPwdEmpty(repeatNewPwd,"请再次输入新密码"))
        {
            // The comparison is exact, including spaces, and a request is made only once it
            // passes.
            if(!repeatNewPwd.equals(newPwd)){
                Toast.makeText(this, "请确保两次输入的密码一致", Toast.LENGTH_SHORT).show();
            }else{
                // The body is built from the context and both passwords, then flattened by
                // Util.parseBody into the key/value map that changePassword takes.
                ChangePassowrdPostBody body=new ChangePassowrdPostBody(this,oldPwd,newPwd);
                Map<String, String> map = Util.parseBody(body);
                // onDestroy cancels the reference stored here. A later confirm overwrites it with
                // the newer request.
                changePasswordSubscription = NewApi.getBaseRestAdapter().create(TeacherService.class).changePassword(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Action0() {
                            @Override public void call() {
                                // doOnSubscribe runs when subscribe is called, on the calling main
                                // thread, so the dialog is up before the request is sent.
                                showPregress(false, "请稍候", "正在修改密码");
                            }
                        })
                        .subscribe(new Observer<Boolean>() {
                            @Override public void onCompleted() {
                            }

                            // Network or parse failures end here: the dialog is closed and the
                            // exception's message is toasted as is.
                            @Override public void onError(Throwable e) {
                                hideProgress();
                                Util.toastString(TchModifyPasswordActivity.this, e.getMessage());
                            }

                            // Only true counts as success and closes the screen.
                            @Override public void onNext(Boolean b) {
                                hideProgress();
                                // Boolean.TRUE.equals treats a null emission as failure instead of
                                // throwing while unboxing.
                                if (!Boolean.TRUE.equals(b)) {
                                    Util.toastString(TchModifyPasswordActivity.this, "修改密码失败");
                                    return;
                                }
                                Util.toastString(TchModifyPasswordActivity.this, "修改密码成功");
                                // finish leads to onDestroy, which unsubscribes the finished
                                // request.
                                finish();
                            }
                        });
            }
        }
    }

    @Override protected void onDestroy() {
        // The field is null until the first request is sent. Unsubscribing stops later callbacks,
        // so they do not run against a destroyed activity.
        if (changePasswordSubscription != null) {
            changePasswordSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Returns true only if the text contains a non-whitespace character; otherwise it shows
     * toastInfo. This is used for all three fields.
     */
    private boolean checkPwdEmpty(String pwd, String toastInfo) {
        boolean isValid=false;
        // isEmpty covers null as well as zero length. The trimmed check also rejects input made
        // only of spaces; for example, three spaces trim to nothing and the toast is shown.
        if(TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd.trim()))
        {
            Toast.makeText(this, toastInfo, Toast.LENGTH_SHORT).show();
        }else{
            isValid=true;
        }
        return isValid;
    }
}
