/*
 * Shows the signed-in teacher's personal centre. onCreate fills the avatar, name, school and first
 * subject from the stored teacher profile, and each clickable row starts a separate screen. The
 * view fields are used right after super.onCreate, so they must already be bound by then.
 * onEventMainThread reloads the avatar when a TchChangeAvatarPostBody is delivered to it.
 */
package cn.melnetra.android.teacher.newcode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.post.teacher.TchChangeAvatarPostBody;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.login.TeacherUserBiz;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

public class TchPersonInfoActivity extends BaseActivity {
    @Bind(R.id.headerImageView)
    CircleImageView headImage;
    @Bind(R.id.nameTextView)
    TextView personName;
    @Bind(R.id.schollTextView)
    TextView schollTextView;
    @Bind(R.id.subjectTextView)
    TextView subjectTextView;
    @Bind(R.id.tv_page_title)
    TextView pageTitle;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_person_info;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar title is blanked because the page title is shown in the layout's own
        // tv_page_title view.
        getSupportActionBar().setTitle("");
        pageTitle.setText("个人中心");
        // One catch covers every step. If the profile, its school or its subject list is null, or
        // the subject list is empty, the exception is printed and the fields after the failing
        // step keep their layout defaults.
        try {
            TeacherDetailBean teacherDetailBean = TeacherUserBiz.getCurrentTch(this);
            String headImageUrl = teacherDetailBean.getHeadImage();
            String realName = teacherDetailBean.getRealName();
            // An empty or null avatar path shows the bundled teacher icon and makes no Glide
            // request.
            if (TextUtils.isEmpty(headImageUrl)) {
                headImage.setImageResource(R.drawable.icon_teacher_header);
            } else {
                // The stored value is passed through ImageUtil.getAvatarUrl before loading.
                // DiskCacheStrategy.ALL keeps both the source image and the resized result on
                // disk.
                headImageUrl = ImageUtil.getAvatarUrl(headImageUrl);
                Glide.with(this)
                        .load(headImageUrl)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(headImage);
            }
            personName.setText(realName);
            schollTextView.setText(teacherDetailBean.getSchoolInfo().getName());
            // Only the first subject is shown, even when the teacher has several.
            subjectTextView.setText(teacherDetailBean.getSubjectInfos().get(0).getName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_setting)
    void gotoSetting() {
        Intent intent = new Intent(TchPersonInfoActivity.this, TchSettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.header_layout)
    void showPersonInfo() {
        Intent intent = new Intent(this, TchPersonDetailActivity.class);
        startActivity(intent);

    }

    @OnClick(R.id.classInfoLayout)
    void gotoMyClasses() {
        Intent intent = new Intent(this, TchMyClassesActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.wrongManagerLayout)
    void gotoWrongManager() {
        Intent intent = new Intent(TchPersonInfoActivity.this, TchWrongReasonActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.questionLayout)
    void gotoQuestionRepertory() {
        Intent intent = new Intent(TchPersonInfoActivity.this, QuestionRepertoryActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.examplLayout)
    void gotoExample() {
        Intent intent = new Intent(TchPersonInfoActivity.this, ExampleListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.help_layout)
    void goHelpPage() {
        Intent intent = new Intent(TchPersonInfoActivity.this, WebViewActivity.class);
        // REGION 1 and the title are the extras this screen sends to WebViewActivity; what region
        // 1 selects is decided there.
        intent.putExtra("REGION", 1);
        intent.putExtra("title", "使用帮助");
        startActivity(intent);
    }

    /**
     * Applies the same avatar rule as onCreate to a newly changed avatar. An empty head image
     * falls back to the default icon; otherwise the URL is built and loaded with Glide into the
     * same view.
     */
    public void onEventMainThread(TchChangeAvatarPostBody tchChangeAvatarPostBody) {
        if (TextUtils.isEmpty(tchChangeAvatarPostBody.getHeadImage())) {
            headImage.setImageResource(R.drawable.icon_teacher_header);
        } else {
            String headImageUrl = ImageUtil.getAvatarUrl(tchChangeAvatarPostBody.getHeadImage());
            Glide.with(this)
                    .load(headImageUrl)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(headImage);
        }
    }

}
