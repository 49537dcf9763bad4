/*
 * Shows the logged-in teacher's profile: avatar, real name, school, subject and user name, all
 * read from TeacherApplication's current teacher. It offers three actions: log out after
 * confirmation, open the change-password screen, and pick a new avatar. A picked photo is handed
 * to ChangeTeacherAvatarJob in the background. The avatar on screen is redrawn when an
 * OnTeacherInfoUpdateEvent arrives, not when the pick ends. Logout clears the in-memory session
 * and the cached TEACHER and TOKEN entries, then restarts at InitActivity in a new task.
 */
package cn.melnetra.android.teacher.setting;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.capture.GalleryFinal;
import cn.melnetra.android.capture.model.PhotoInfo;
import cn.melnetra.android.common.capture.GalleryFinalUtil;
import cn.melnetra.android.common.model.enumeration.EnumSubject;
import cn.melnetra.android.common.model.rest.UserLogoutJob;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.teacher.InitActivity;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.main.async.OnTeacherInfoUpdateEvent;
import cn.melnetra.android.teacher.setting.async.ChangeTeacherAvatarJob;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Description :教师个人信息
 */
public class TeacherInfoActivity extends BaseActivity {


    public static final String PATH = "path";
    @Bind(R.id.headerImageView)
    CircleImageView headerImageView;
    @Bind(R.id.realNameTextView)
    TextView realNameTextView;
    @Bind(R.id.schoolTextView)
    TextView schoolTextView;
    @Bind(R.id.subjectTextView)
    TextView subjectTextView;
    @Bind(R.id.userNameTextView)
    TextView userNameTextView;

    /**
     * Receives the gallery picker's result for onChangeHeader.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

            // A null or empty result does nothing; the avatar stays unchanged.
            if (resultList != null && resultList.size() > 0) {
                // Only the first photo is used; any further picks are ignored.
                String filePath = resultList.get(0).getPhotoPath();
                // The job gets the teacher's id and the local file path; the screen updates only
                // through the later update event.
                TeacherApplication.getJobManager().addJobInBackground(
                        new ChangeTeacherAvatarJob(TeacherApplication.getCurrentTeacher().getId(), filePath));
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // The picker's error text is shown to the user unchanged.
            Toast.makeText(TeacherInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_teacher_info;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are used only after this call has run.
        super.onCreate(savedInstanceState);
        showAvatar();
        realNameTextView.setText(TeacherApplication.getCurrentTeacher().getRealName());
        // Reads the title from the teacher's school object, so that object must be present.
        schoolTextView.setText(TeacherApplication.getCurrentTeacher().getSchool().getTitle());
        // The stored subject value is mapped through EnumSubject to its display name.
        subjectTextView.setText(EnumSubject.getSubject(TeacherApplication.getCurrentTeacher().getSubject()).getName());
        userNameTextView.setText(TeacherApplication.getCurrentTeacher().getUserName());
    }

    /**
     * A null or empty avatar value shows the bundled default image. Otherwise the value is turned
     * into a URL by ImageUtil and loaded by Glide, which caches both the source and the resized
     * image on disk.
     */
    private void showAvatar() {
        String avatarPic = TeacherApplication.getCurrentTeacher().getAvatar();
        if (TextUtils.isEmpty(avatarPic)) {// 显示默认的图片
            headerImageView.setImageResource(R.drawable.icon_teacher_header);
        } else {
            Glide.with(this)
                    .load(ImageUtil.getAvatarUrl(avatarPic))
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(headerImageView);
        }
    }

    @OnClick(R.id.logoutLayout)
    void clickLogout() {
        // onAny fires for every button, but only the positive one logs out; negative, neutral and
        // dismissing the dialog leave the session as it was.
        new MaterialDialog.Builder(this)
                .content("退出当前账号")
                .positiveText("确认")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        switch (which) {
                            case POSITIVE:
                                logout();
                                break;
                            case NEGATIVE:
                                break;
                            case NEUTRAL:
                                break;
                        }
                    }
                })
                .show();

    }

    @OnClick(R.id.changPwdLayout)
    void gochangePwd(){
        Intent jump = new Intent(this, ChangePwdActivity.class);
        startActivity(jump);
        // Must follow startActivity so the slide animation applies to this transition.
        overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);
    }

    /**
     * 退出登录
     */
    private void logout() {
        TeacherUserBiz.resetAlias(this, TeacherApplication.teacher.getId());
        TeacherApplication.getJobManager().addJob(new UserLogoutJob());
        TeacherApplication.teacher = null;
        TeacherApplication.teacherAssgnCart = null;
        // Removing the cached teacher and token means the next start finds no saved session.
        ACache.getCommonCache().remove("TEACHER");
        ACache.getCommonCache().remove("TOKEN");
        Intent intent = new Intent(this, InitActivity.class);
        // CLEAR_TASK with NEW_TASK removes every existing activity, so Back cannot return to
        // logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        this.finish();
    }

    @OnClick(R.id.headerImageViewLayout)
    void onChangeHeader() {
        // Opens the photo chooser; its outcome arrives in mOnHanlderResultCallback.
        GalleryFinalUtil.showGalleryChoose(this, mOnHanlderResultCallback);
    }

    /**
     * Re-reads the current teacher's avatar and redraws it after an update event.
     */
    public void onEventMainThread(OnTeacherInfoUpdateEvent event) {
        showAvatar();
    }
}
