/*
 * Shows the signed-in teacher's profile and lets them change their avatar and bind or unbind
 * WeChat. onCreate fills the screen from the locally saved teacher record, then getUserInfo
 * refreshes it from the server and saves it back. An avatar change runs picker, upload token
 * request and Qiniu upload on a worker thread, then hands the image URL to the presenter. WeChat
 * changes go through ShareSDK authorization or a confirm dialog, and the aBind flag records which
 * one is pending. The presenter answers through changeAvatarSuccess, changeWechatSuccess or Error,
 * and a successful avatar change is broadcast on EventBus for onEventMainThread to reload the
 * image.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.melnetra.android.capture.GalleryFinal;
import cn.melnetra.android.capture.model.PhotoInfo;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.capture.GalleryFinalUtil;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.QiniuUploadResult;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.model.rest.UploadService;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.post.teacher.GetCurrentTeacherInfoPostBody;
import cn.melnetra.android.common.post.teacher.TchChangeAvatarPostBody;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.util.LogUtil;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.PersonInfoPresenter;
import cn.melnetra.android.teacher.view.IPersonInfoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.mime.TypedFile;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class TchPersonDetailActivity extends BaseActivity implements IPersonInfoView {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_person_detail;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * Bound to R.id.avater_teacher; it must be bound before onCreate loads the avatar into it.
     */
    ImageView headImage;

    /**
     * Stored avatar path, turned into a loadable address by ImageUtil.getAvatarUrl; replaced
     * whenever an avatar-change event arrives.
     */
    private String headImageUrl;
    TextView personName;

    /**
     * Set on the UI thread right before changeUserAvatar, from the saved record rather than from
     * currentTch.
     */
    private String userId;
    private Dialog dialog;
    private TeacherDetailBean currentTch;
    private PersonInfoPresenter presenter;
    /**
     * True when the pending changeUserWechat is a bind, false when it is an unbind;
     * changeWechatSuccess branches on it, and getUserInfo also resets it from the server nickname.
     */
    private boolean aBind = false;
    /**
     * openId, unionId and nickname hold the WeChat authorization result until changeWechatSuccess
     * copies them into currentTch.
     */
    private String openId;
    private String unionId;
    private String nickname;
    TextView personSchool;
    TextView personSubject;
    RelativeLayout relativeWechat;
    TextView tvWechat;
    TextView tvNumber;

    @Override
    public void onClickEvent(View clickView) {
        // Only the back button and the WeChat row are handled; other ids fall through with no
        // effect.
        switch (clickView.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.relative_wechat:
                // An empty nickname means no WeChat account is bound, so the tap starts
                // authorization; any nickname, such as "Li", leads to the unbind dialog instead.
                if (TextUtils.isEmpty(currentTch.getNickname())) {
                    // Set before the asynchronous authorization so that the later success callback
                    // stores the new account rather than clearing it.
                    aBind = true;
                    Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                    platform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            throwable.printStackTrace();
                            ToastUtil.showToast("微信授权失败");
                        }

                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // The user map must contain openid, unionid and nickname; each is kept
                            // in a field and also passed straight to the presenter.
                            openId = hashMap.get("openid").toString();
                            unionId = hashMap.get("unionid").toString();
                            nickname = hashMap.get("nickname").toString();
                            presenter.changeUserWechat(currentTch.getId(), hashMap.get("openid").toString(), hashMap.get("unionid").toString(), hashMap.get("nickname").toString());
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            LogUtil.log(platform.getName());
                        }
                    });
                    // The user data arrives asynchronously in onComplete above. onCancel only
                    // logs, and onError also shows a toast.
                    platform.showUser(null);
                } else {//解绑
                    // Set before the dialog is shown, so a confirmed request is treated as an
                    // unbind in changeWechatSuccess.
                    aBind = false;
                    // Kept in a field so the button handler can dismiss it; both buttons close the
                    // dialog.
                    dialog = DialogUtils.generalDialog(this, true, "确定要解除绑定么?", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Only the right-hand confirm button sends the request, with empty
                            // openid, unionid and nickname to clear the binding.
                            if (v.getId() == R.id.tv_right) {
                                presenter.changeUserWechat(currentTch.getId(), "", "", "");
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBgWhite();
        initTitle("个人信息");
        // The saved record fills the screen at once; the server copy from getUserInfo replaces
        // currentTch and sets the WeChat label when it arrives.
        currentTch = TeacherUserBiz.getCurrentTch(this);
        getUserInfo(currentTch.getId());
        headImageUrl = currentTch.getHeadImage();
        String realName = currentTch.getRealName();
        // getSchoolInfo must not be null here, or onCreate stops before the views are filled.
        String schoolName = currentTch.getSchoolInfo().getName();
        String subjectName = currentTch.getSubjectInfoString();
        String userName = currentTch.getUsername();
        // No saved avatar shows the default teacher drawable; otherwise Glide loads the resolved
        // address cropped to a circle and caches it on disk.
        if (TextUtils.isEmpty(headImageUrl)) {
            headImage.setImageResource(R.drawable.icon_teacher_header);
        } else {
            Glide.with(this)
                    .load(ImageUtil.getAvatarUrl(headImageUrl))
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(headImage);
        }
        personName.setText(realName);
        personSchool.setText(schoolName);
        personSubject.setText(subjectName);
        tvNumber.setText(userName);
        // Registers this activity as the row's listener; onClickEvent's relative_wechat branch
        // handles the tap.
        relativeWechat.setOnClickListener(this);
        // Storage and camera permissions are requested up front for the photo picker and camera
        // used by onChangeHeader.
        getPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        );
        // The presenter is given this activity as its IPersonInfoView, whose callbacks below
        // finish each avatar or WeChat change.
        presenter = new PersonInfoPresenter(this, this);
    }

    /**
     * Fetches the teacher record with the saved T_TOKEN and the given id, and delivers the result
     * on the main thread so it can update views directly.
     */
    private void getUserInfo(String id) {
        Map<String, String> map = Util.parseBody(new GetCurrentTeacherInfoPostBody(this));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN"))
                .create(TeacherService.class)
                .getCurrentTeacherInfo(map, id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TeacherDetailBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the error message is shown; the screen keeps the locally
                        // saved data.
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(TeacherDetailBean teacherDetailBean) {
                        // A null result is ignored, leaving currentTch, aBind and the label
                        // unchanged.
                        if (teacherDetailBean != null) {
                            currentTch = teacherDetailBean;
                            if (TextUtils.isEmpty(teacherDetailBean.getNickname())) {
                                tvWechat.setText("未绑定");
                                aBind = false;
                            } else {
                                aBind = true;
                                tvWechat.setText(teacherDetailBean.getNickname() + "");
                            }
                            // Saving the fresh record means later getCurrentTch reads, such as the
                            // one in the avatar upload, see the server data.
                            TeacherUserBiz.saveCurrentTch(TchPersonDetailActivity.this, teacherDetailBean);
                        }
                    }
                });

    }

    /**
     * The loading indicator is shown once a photo is picked and hidden in changeAvatarSuccess or
     * Error. Without camera permission the picker is never opened.
     */
    void onChangeHeader() {
        if (!Util.cameraIsCanUse()) {
            ToastUtil.showToast("没有使用相机的权限,请在权限管理中开启");
            return;
        }
        // mOnHanlderResultCallback receives the picked photos or the picker's failure message.
        GalleryFinalUtil.showGalleryChoose(this, mOnHanlderResultCallback);
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first picked photo is used; a null or empty list does nothing and no
            // loading indicator is shown.
            if (resultList != null && resultList.size() > 0) {
                final String filename = resultList.get(0).getPhotoPath();
                showLoading();
                // 图片选择成功
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The token request and upload are blocking calls, so they run on a new
                        // thread; any exception along the way hides the loading indicator and
                        // shows a failure toast on the UI thread.
                        try {
                        //上传服务器
                        Map<String, String> maps = Util.parseBody(new QiNiuPostBody(TchPersonDetailActivity.this));
                        //获取七牛token
                        QiNiuToken token = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(TchPersonDetailActivity.this, "T_TOKEN"))
                                .create(TeacherService.class).getUploadToken(maps);

                        //上传图片给七牛
                        QiniuUploadResult qiniuUploadResult = Api.getUploadAdapter().
                                create(UploadService.class).
                                uploadImageByQiniu(
                                        UploadHelper.getUserImageKey(currentTch.getId()),
                                        token.getToken(),
                                        new TypedFile("image/png", new File(filename))
                                );
                        // The public address is the token's domain, a slash, and the key Qiniu
                        // returned, e.g. domain "D" and key "K" give "D/K".
                        final String imageUrl = token.getDomain() + "/" + qiniuUploadResult.getKey();
                        // The presenter call goes back to the UI thread, where the activity's
                        // fields and views may be touched.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                userId = TeacherUserBiz.getCurrentTch(TchPersonDetailActivity.this).getId();
                                presenter.changeUserAvatar(userId, imageUrl);
                            }
                        });
                        } catch (Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    Util.toastString(TchPersonDetailActivity.this, "修改头像失败");
                                }
                            });
                        }
                    }
                }).start();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // The picker failed before any loading indicator was shown, so only its message is
            // displayed.
            Toast.makeText(TchPersonDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    public void changeAvatarSuccess(String headImage) {
        Util.toastString(this, "修改头像成功");
        hideLoading();
        currentTch.setHeadImage(headImage);
        TeacherUserBiz.saveCurrentTch(this, currentTch);
        EventBus.getDefault().post(new TchChangeAvatarPostBody(this, headImage));
    }

    @Override
    public void changeWechatSuccess(Boolean success) {
        // A false result changes nothing: no toast, no label update, and the saved record stays as
        // it was.
        if (success) {
            if (aBind) {//绑定  changeUserWechat
                currentTch.setWxOpenId(openId);
                currentTch.setWxUnionId(unionId);
                currentTch.setNickname(nickname);
                TeacherUserBiz.saveCurrentTch(TchPersonDetailActivity.this, currentTch);
                tvWechat.setText(currentTch.getNickname());
                ToastUtil.showToast("绑定成功");
            } else {//解绑
                // Unbinding also drops ShareSDK's stored WeChat authorization if it is still
                // valid, so the next bind authorizes again.
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                if (platform.isAuthValid()) {
                    platform.removeAccount(true);
                }
                currentTch.setWxOpenId("");
                currentTch.setWxUnionId("");
                currentTch.setNickname("");
                TeacherUserBiz.saveCurrentTch(TchPersonDetailActivity.this, currentTch);
                tvWechat.setText("未绑定");
                ToastUtil.showToast("解绑成功");
            }

        }
    }

    @Override
    public void Error(String errorStr) {
        // Hides loading in every case, including WeChat errors where none was shown.
        hideLoading();
        ToastUtil.showToast("" + errorStr);
    }

    /**
     * Runs on the main thread for each avatar-change event and reloads the image with the same
     * rules as onCreate.
     */
    public void onEventMainThread(TchChangeAvatarPostBody tchChangeAvatarPostBody) {
        headImageUrl = tchChangeAvatarPostBody.getHeadImage();
        Util.loge("devlog", "url = " + headImageUrl);
        if (TextUtils.isEmpty(headImageUrl)) {
            headImage.setImageResource(R.drawable.icon_teacher_header);
        } else {
            Glide.with(this)
                    .load(ImageUtil.getAvatarUrl(headImageUrl))
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(headImage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
