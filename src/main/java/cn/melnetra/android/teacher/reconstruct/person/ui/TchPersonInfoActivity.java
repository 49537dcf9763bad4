/*
 * Personal center screen showing the saved teacher's avatar, name, school and first subject, plus
 * the app version, with rows that open other screens. onCreate reads the profile once from
 * TeacherUserBiz and fills the views bound beforehand; a failure while filling is caught and
 * printed, leaving the remaining views as laid out. Each row handler starts a screen, passing a
 * REGION extra to some of them. Later avatar changes arrive as TchChangeAvatarPostBody events, and
 * onEventMainThread reloads the image.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melnetra.android.common.bean.SubjectInfosBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.post.teacher.TchChangeAvatarPostBody;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.activity.WebViewActivity;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.StringUtils;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.reconstruct.question.ui.CatalogTreeActivity;
import cn.melnetra.android.teacher.reconstruct.question.ui.ExampleListActivity;
import cn.melnetra.android.teacher.reconstruct.question.ui.FavoriteQuestionListActivity;
import cn.melnetra.android.teacher.reconstruct.record.ui.CustomQuestionsActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

public class TchPersonInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_person_info;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    TextView pageTitle;

    /**
     * A CircleImageView draws the avatar round by itself, so the Glide loads here apply no crop
     * transform.
     */
    CircleImageView headImage;

    TextView personName;

    TextView schollTextView;

    TextView subjectTextView;

    TextView xtVersion;


    @Override
    public void onClickEvent(View clickView) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar title is blanked because the title is shown in pageTitle.
        getSupportActionBar().setTitle("");
        pageTitle.setText("个人中心");
        // Shows the product label followed by the version name from StringUtils.
        xtVersion.setText("知几 " + StringUtils.getVersionName());
        // An exception, for example from a null school info, stops filling at that point; views
        // set earlier keep their values.
        try {
            TeacherDetailBean TeacherBean = TeacherUserBiz.getCurrentTch(this);
            String headUrl = TeacherBean.getHeadImage();
            String stName = TeacherBean.getRealName();
            // An empty avatar path shows the default teacher drawable; otherwise the path is
            // resolved through ImageUtil.getAvatarUrl and loaded with disk caching.
            if (TextUtils.isEmpty(headUrl)) {
                headImage.setImageResource(R.drawable.icon_teacher_header);
            } else {
                String url = ImageUtil.getAvatarUrl(headUrl);
                Glide.with(this)
                        .load(url)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(headImage);
            }
            personName.setText(stName);
            schollTextView.setText(TeacherBean.getSchoolInfo().getName());
            // Only the first subject is shown; a null or empty subject list leaves the subject
            // text as the layout defines it.
            if (TeacherBean.getSubjectInfos() != null && TeacherBean.getSubjectInfos().size() > 0) {
                subjectTextView.setText(((SubjectInfosBean) TeacherBean.getSubjectInfos().get(0)).getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void gotoSetting() {
        //设置
        Intent intent = new Intent(this, TchSettingActivity.class);
        startActivity(intent);
    }

    void showPersonInfo() {
        //跳转到个人详细信息界面
        Intent intent = new Intent(this, TchPersonDetailActivity.class);
        startActivity(intent);
    }

    void gotoMyClasses() {
        //我的班级
        Intent intent = new Intent(this, MyClassActivity.class);
        startActivity(intent);
    }

    void gotoWrongManager() {
        //错题集
    }

    void gotoQuestionRepertory() {
        //题库
        Intent intent = new Intent(this, CatalogTreeActivity.class);
        // Passes REGION 1, as gotoSelfQuestion and goHelpPage do; goFavorite passes 3.
        intent.putExtra("REGION", 1);
        startActivity(intent);
    }

    void gotoSelfQuestion() {
        //自建题库
        Intent intent = new Intent(this, CustomQuestionsActivity.class);
        intent.putExtra("REGION", 1);
        startActivity(intent);
    }

    void gotoExample() {
        //示例
        Intent intent = new Intent(this, ExampleListActivity.class);
        startActivity(intent);
    }

    void goHelpPage() {
        //帮助
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("REGION", 1);
        // The help page also receives its title as the "title" extra.
        intent.putExtra("title", "使用帮助");
        startActivity(intent);
    }

    void goFavorite() {
        //收藏
        Intent intent = new Intent(this, FavoriteQuestionListActivity.class);
        intent.putExtra("REGION", 3);
        startActivity(intent);
    }

    void goPhone() {
        // The number and dialing behaviour come from Util.callPhone.
        Util.callPhone(this);
    }

    /**
     * Runs on the main thread for each avatar-change event, applying the same empty-path and
     * loading rules as onCreate.
     */
    public void onEventMainThread(TchChangeAvatarPostBody tchChangeAvatarPostBody) {
        if (TextUtils.isEmpty(tchChangeAvatarPostBody.getHeadImage())) {
            headImage.setImageResource(R.drawable.icon_teacher_header);
        } else {
            String url = ImageUtil.getAvatarUrl(tchChangeAvatarPostBody.getHeadImage());
            Glide.with(this)
                    .load(url)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(headImage);
        }
    }

}
