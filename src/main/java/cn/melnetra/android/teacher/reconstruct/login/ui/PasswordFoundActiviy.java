/*
 * Resets a teacher's password with an SMS code, then signs in with the new password. Tapping
 * tv_code checks the phone number and requests a code. It disables the button, keeps the CodeBean
 * reply in codebean, and starts a one-second Handler countdown. Tapping the login button validates
 * the fields, requires that a code reply arrived, and posts the reset. On success it calls
 * login(), which stores the returned id and token and replaces the task with MainActivity. Network
 * calls run on the io scheduler and report on the main thread, so the callbacks may touch views
 * directly.
 */
package cn.melnetra.android.teacher.reconstruct.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.toolsfinal.coder.MD5Coder;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.CodeBean;
import cn.melnetra.android.common.bean.UserBean;
import cn.melnetra.android.common.post.ResetPasswordPostBody;
import cn.melnetra.android.common.post.SendSmsPostBody;
import cn.melnetra.android.common.post.UserPost;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.ToastUtil;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PasswordFoundActiviy extends BaseActivity {
    //重置密码

    ClearEditText edtAccount;
    ClearEditText edtCode;
    ClearEditText edtPwd;
    TextView mSendCode;
    TextView mLoginButton;
    /**
     * Set only by the sendSms reply. The reset step checks only that it is non-null; it is never
     * compared with the typed code.
     */
    private CodeBean codebean;

    /**
     * Starts this screen from the given activity without extras.
     */
    public static void show(Activity context) {
        context.startActivity(new Intent(context, PasswordFoundActiviy.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because initView dereferences mSendCode and mLoginButton,
        // which are null until the views are bound.
        initView();
    }

    private void initView() {
        setTitleBgWhite();
        initTitle("教师");
        // The activity itself is registered as listener; the taps are handled in onClickEvent.
        mSendCode.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.tv_code:
                sendCode();
                break;
            case R.id.loginButton:
                String code = edtCode.getText().toString();
                String account = edtAccount.getText().toString();
                String pwd = edtPwd.getText().toString();
                // The signature is the MD5 of the account, a fixed literal and the code,
                // concatenated in that order. It is sent with the reset request.
                String sign = MD5Coder.getMD5Code(account + "MelneTra" + code);
                // Checks run in this order and stop at the first failure with a toast: empty
                // phone, empty code, malformed phone, no code reply, empty new password. For
                // example, an empty phone with an empty code shows only the phone prompt.
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast("请输入验证码");
                    return;
                }
                if (!Util.isMobile(account)) {
                    ToastUtil.showToast("您输入的手机号有误");
                    return;
                }
                // codebean stays null until a sendSms reply is delivered in this activity
                // instance. A code typed without pressing tv_code here is therefore refused.
                if (codebean == null){
                    ToastUtil.showToast("验证码有误,请重新操作");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToast("请输入新密码");
                    return;
                }
                Map<String, String> body = Util.parseBody(new ResetPasswordPostBody(this, account, code, sign, pwd));
                // The adapter carries whatever string preferences hold under T_TOKEN.
                NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN")).create(TeacherService.class)
                        .resetPassword(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Util.toastString(PasswordFoundActiviy.this,e.getMessage());
                            }

                            @Override
                            public void onNext(Boolean o) {
                                // Any delivered value, true or false, goes on to sign in with the
                                // typed account and new password.
                                login();
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Only a number passing Util.isMobile sends a request. The button is disabled first, so taps
     * during the request or countdown do not send more SMS.
     */
    private void sendCode() {
        String account = edtAccount.getText().toString();
        if (Util.isMobile(account)) {
            mSendCode.setClickable(false);
            // This signature is the MD5 of the account and the same fixed literal, without a code.
            String sign = MD5Coder.getMD5Code(account + "MelneTra");
            Map<String, String> body = Util.parseBody(new SendSmsPostBody(this, account, sign, 2));
            NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN")).create(TeacherService.class)
                    .sendSms(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CodeBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Util.toastString(PasswordFoundActiviy.this,e.getMessage());
                            // On failure the label and clickability are restored so the user can
                            // retry.
                            mSendCode.setText("获取验证码");
                            mSendCode.setClickable(true);
                        }

                        @Override
                        public void onNext(CodeBean o) {
                            codebean = o;
                            // A non-null reply starts the countdown. The button shows 60 S, and
                            // the first message, carrying 60, is handled one second later.
                            if (codebean != null) {
                                Message message = new Message();
                                message.obj = 60;
                                message.what = 0;
                                mSendCode.setText(message.obj + " S");
                                myHandler.sendMessageDelayed(message, 1000);
                            } else {
                                // A null reply leaves codebean null, so resetting stays blocked;
                                // the button is re-enabled for another try.
                                mSendCode.setText("获取验证码");
                                mSendCode.setClickable(true);
                            }
                        }
                    });
        } else {
            ToastUtil.showToast("您输入的手机号有误");
        }
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs on the
     * main looper and may update views. A what 0 message shows its seconds and, while above zero,
     * posts that value minus one a second later. From the reply, obj 60 arrives at 1 s and obj k
     * at 61 − k s, so obj 0 arrives at about 61 s. Obj 0 restores the label and clickability.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int secondsLeft = (int) msg.obj;
                    mSendCode.setText(secondsLeft + " S");
                    if (secondsLeft > 0) {
                        // Message.obtain leaves what at 0, so each follow-up message reaches the
                        // same case.
                        Message message = Message.obtain();
                        message.obj = secondsLeft - 1;
                        myHandler.sendMessageDelayed(message, 1000);
                    } else {
                        mSendCode.setClickable(true);
                        mSendCode.setText("获取验证码");
                    }
                    break;
                case 3:
                    // what 3 clears the task, opens MainActivity with a horizontal slide, and
                    // finishes this screen.
                    Intent intent = new Intent(PasswordFoundActiviy.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);
                    finish();
                    break;
            }
        }
    };

    /**
     * Signs in with the account and new password taken from the fields again. It runs only after
     * the reset call delivered a value.
     */
    private void login() {
        String account = edtAccount.getText().toString();
        String pwd = edtPwd.getText().toString();
        Map<String, String> body = Util.parseBody(new UserPost(account, pwd, this, 1));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN"))
                .create(TeacherService.class)
                .login(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a toast is shown; the password has already been changed on the
                        // server by this point.
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(UserBean o) {
                        // UID and T_TOKEN in preferences and NewApi.TOKEN are updated together, so
                        // later adapters use the new token.
                        SharedPrefsUtils.setStringPreference(PasswordFoundActiviy.this, "UID", o.getId());
                        SharedPrefsUtils.setStringPreference(PasswordFoundActiviy.this, "T_TOKEN", o.getToken());
                        NewApi.TOKEN = o.getToken();
                        Intent intent = new Intent(PasswordFoundActiviy.this, MainActivity.class);
                        // NEW_TASK with CLEAR_TASK removes this and earlier screens, so back does
                        // not return to the reset form.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so the handler does not touch views of a destroyed
        // activity.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_password_found;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }
}
