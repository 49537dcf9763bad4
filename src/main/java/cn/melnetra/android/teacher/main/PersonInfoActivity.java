/*
 * Shows the current teacher's avatar, name, school and subject, and lets the teacher pick a new
 * avatar. Tapping the header opens a gallery chooser. The first chosen photo's path is sent to
 * ChangeTeacherAvatarJob in the background. The avatar is redrawn from the current teacher only
 * when OnTeacherInfoUpdateEvent arrives on the main thread.
 */
package cn.melnetra.android.teacher.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.capture.GalleryFinal;
import cn.melnetra.android.capture.model.PhotoInfo;
import cn.melnetra.android.common.capture.GalleryFinalUtil;
import cn.melnetra.android.common.model.enumeration.EnumSubject;
import cn.melnetra.android.common.util.GlideCircleTransform;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.main.async.OnTeacherInfoUpdateEvent;
import cn.melnetra.android.teacher.setting.async.ChangeTeacherAvatarJob;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class PersonInfoActivity extends BaseActivity {

    @Bind(R.id.avater_teacher)
    ImageView teacherAvatar;
    @Bind(R.id.nameTextView)
    TextView nameTextView;
    @Bind(R.id.schoolText)
    TextView schoolTextView;
    @Bind(R.id.subjectTextView)
    TextView subjectTextview;

    /**
     * Path of the most recently chosen photo, set in the gallery callback.
     */
    private String avatarPic = null;

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_person_info;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");

        showAvatar();
        nameTextView.setText(TeacherApplication.getCurrentTeacher().getRealName());
        schoolTextView.setText(TeacherApplication.getCurrentTeacher().getSchool().getTitle());
        // The teacher's subject code is mapped through EnumSubject to its display name.
        subjectTextview.setText(EnumSubject.getSubject(TeacherApplication.getCurrentTeacher().getSubject()).getName());

    }

    @OnClick(R.id.headerImageViewLayout)
    void onChangeHeader() {
        GalleryFinalUtil.showGalleryChoose(this, mOnHanlderResultCallback);
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null or empty result does nothing; when several photos come back, only the first
            // is used.
            if (resultList != null && resultList.size() > 0) {
                String filePath = resultList.get(0).getPhotoPath();
                avatarPic = filePath;
                TeacherApplication.getJobManager().addJobInBackground(new ChangeTeacherAvatarJob(TeacherApplication.getCurrentTeacher().getId(), filePath));
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Chooser errors are shown as a short toast with the message passed to this callback.
            Toast.makeText(PersonInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Re-reads the avatar from the current teacher, so the picture refreshes after the teacher's
     * info changes.
     */
    public void onEventMainThread(OnTeacherInfoUpdateEvent event) {
        showAvatar();
    }


    /**
     * Uses the bundled header icon when the teacher's avatar string is empty or null. Otherwise
     * Glide loads the avatar URL, caches it on disk with DiskCacheStrategy.ALL and crops it to a
     * circle.
     */
    private void showAvatar() {
        String avatarPic = TeacherApplication.getCurrentTeacher().getAvatar();
        if (TextUtils.isEmpty(avatarPic)) {
            teacherAvatar.setImageResource(R.drawable.icon_teacher_header);
        } else {
            Glide.with(this).load(ImageUtil.getAvatarUrl(avatarPic)).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleTransform(this)).into(teacherAvatar);

        }
    }
}
