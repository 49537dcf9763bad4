/*
 * Settings screen for the teacher app: it restores switch states from shared preferences, writes
 * them back on change and broadcasts intents so other components react. A server call decides
 * whether the upload-switch row is shown, and a stored flag decides the update red dot. Clicks
 * arrive through the view binder and start other screens, an update check, a cache-clear dialog or
 * a logout through SettingPresenter. The presenter answers through the ISettingView methods:
 * signOut resets stored session data and restarts at the login screen, and showError shows a
 * toast.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.DataCleanManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.util.update.NetUtil;
import cn.melnetra.android.common.util.update.UpdateManager;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.activity.WebViewActivity;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.permission.FloatPermissionManager;
import cn.melnetra.android.teacher.presenter.SettingPresenter;
import cn.melnetra.android.teacher.reconstruct.collect.WindowManagerView;
import cn.melnetra.android.teacher.reconstruct.login.ui.TchLoginActivity;
import cn.melnetra.android.teacher.view.ISettingView;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TchSettingActivity extends BaseActivity implements ISettingView  {

    Switch aSwitch;
    Switch upSwitch;

    Switch openShieldEye;
    private SettingPresenter presenter;
    RelativeLayout layout_4G;
    TextView cacheSize;
    RelativeLayout realUpdateAPP;
    TextView logout;
    private AlertDialog alertDialog;

    /**
     * Only the left title-bar view is handled here, closing the screen; any other id does nothing.
     */
    @Override
    public void onClickEvent(View v) {

        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("设置");
        setTitleBgWhite();
        initTitleBarLeftIcon();
        // The bound fields are dereferenced right after super.onCreate, so binding must have run
        // by this point.
        isShow();
        //得到版本类型 ---根据这个确定是否显示红点
        boolean isNew= SharedPrefsUtils.getBooleanPreference(this,"UPDATE_TYPE",false);
        // With no stored flag the default false hides the dot.
        findViewById(R.id.dot_red).setVisibility(isNew?View.VISIBLE:View.GONE);
        //显示缓存
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            cacheSize.setText(totalCacheSize);
        } catch (Exception e) {
            // On failure the text view keeps whatever text the layout gave it.
            e.printStackTrace();
        }
        //上传视频开关
        boolean upstatus = SharedPrefsUtils.getBooleanPreference(this, "UPLOAD_VIDEO", false);
        // The saved state is applied before the listener is attached, so restoring it does not
        // write the preference or send the broadcast.
        upSwitch.setChecked(upstatus);
        upSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPrefsUtils.setBooleanPreference(TchSettingActivity.this, "UPLOAD_VIDEO", isChecked);
                Intent intent = new Intent("STOP4G");
                sendBroadcast(intent);
            }
        });
        //护眼开关
        boolean status = SharedPrefsUtils.getBooleanPreference(this, "SHIELE_EYES", false);
        openShieldEye.setChecked(status);
        openShieldEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on without the floating-window permission forces it back
                // off; turning it off never needs the permission.
                if(isChecked && !FloatPermissionManager.getInstance().applyFloatWindow(TchSettingActivity.this)){
                    // This call fires the listener again with isChecked false, which takes the
                    // else branch: false is saved and WindowManagerView.hide() runs.
                    openShieldEye.setChecked(false);
                }else {
                    SharedPrefsUtils.setBooleanPreference(TchSettingActivity.this, "SHIELE_EYES", isChecked);
                    if (isChecked){
                        Intent intent = new Intent("SHIELE_EYES");
                        sendBroadcast(intent);
                    }else {
                        WindowManagerView.hide();
                    }
                }
            }
        });
        // Created last, after the listeners; logout() and the presenter's callbacks depend on this
        // field.
        presenter = new SettingPresenter(this,this);
    }


    /**
     * Asks the server, with the stored token, whether to show the layout_4G row; true shows it,
     * false hides it.
     */
    private void isShow() {
        BasePostBody body = new BasePostBody(this);
        Map<String, String> map = Util.parseBody(body);

        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN"))
                .create(TeacherService.class).isLessonBy_teacher(map).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On error the row keeps its layout visibility and only the message is shown.
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onNext(Boolean bean) {
                if (bean) layout_4G.setVisibility(View.VISIBLE);
                else layout_4G.setVisibility(View.GONE);
            }
        });
    }
    void modifyPassword(){
       startActivity(new Intent(this,TchModifyPasswordActivity.class));
        // Called right after startActivity so the slide animations apply to this transition.
        overridePendingTransition(R.anim.horizontal_open_in_anim,R.anim.horizontal_open_out_anim);
    }
    void feedBack(){
        FeedbackActivity.show(this);
    }
    void update(){
        boolean netWorkStatus = NetUtil.isNetworkConnected(this);
        // With no network the method returns silently and no update check starts.
        if (!netWorkStatus) {
            return;
        }
        // The listener receives the path of a downloaded APK and launches the system installer for
        // it.
        UpdateManager updateManager = new UpdateManager(this, true, new CommentInterface.IinstallApkListener() {
            @Override
            public void sendApkName(String apkName) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                File app = new File(apkName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From Android 7.0 a file URI passed to another app is rejected, so a FileProvider
                // content URI with a read grant is used; the authority must match the provider
                // declared in the manifest.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri apkUri = FileProvider.getUriForFile(TchSettingActivity.this, "cn.melnetra.android.teacher.fileProvider", app);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(app), "application/vnd.android.package-archive");
                }
                startActivity(intent);
            }

            @Override
            public void sendRed(boolean isRedMsg) {
            }

        });
        updateManager.checkUpdate(false);

    }
    void clearCache(){
        showDialog();
    }

    void aboutZhiji(){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("REGION", 2);
        // Opens a fixed page in WebViewActivity with its own title and region extra.
        intent.putExtra("url", "https://www.appsite.example/h5/privacy_statement.html?1");
        intent.putExtra("title", "用户隐私协议");
        startActivity(intent);
    }


    void logout() {
        presenter.logout();
    }


    /**
     * Builds a new dialog on each call and keeps it in alertDialog so the cancel button can
     * dismiss it.
     */
    private void showDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("清除缓存");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DataCleanManager.clearAllCache(TchSettingActivity.this);
                // Shows a fixed zero value instead of measuring the cache again after clearing.
                cacheSize.setText("0K");

            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // alertDialog is assigned before show(), so it is set by the time this button can
                // be pressed.
                alertDialog.dismiss();

            }
        });
        alertDialog = dialog.create();
        alertDialog.show();
    }


    @Override
    public void signOut() {
        SharedPrefsUtils.setStringPreference(TchSettingActivity.this, "UID", "");
        SharedPrefsUtils.setStringPreference(TchSettingActivity.this, "T_TOKEN", "");
        SharedPrefsUtils.setStringPreference(TchSettingActivity.this, "BOOK", "");
        SharedPrefsUtils.setStringPreference(this, "oralAutomation", "");//重置口语智能选题开关
        Util.saveQuestionIds(this, new ArrayList<>());
        Util.saveScoreQuestionIds(this, new ArrayList<>());
        Util.saveWrongTopicQuestionIds(this, new ArrayList<>());
        // 清除微信的token
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Removes the WeChat account only when its authorization is still valid.
        if (wechat.isAuthValid()) {
            wechat.removeAccount(true);
        }

        // 跳转到登录界面
        Intent intent = new Intent(TchSettingActivity.this, TchLoginActivity.class);
        // CLEAR_TASK together with NEW_TASK finishes every activity in the task, so Back cannot
        // return to this screen once signed out.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showError(String msg) {
        Util.toastString(this, msg);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_setting;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }
}
