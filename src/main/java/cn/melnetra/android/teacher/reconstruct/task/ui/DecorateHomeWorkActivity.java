/*
 * Menu screen of four image buttons for creating homework: three open other screens and the fourth
 * opens oral practice. The image fields are filled by the ViewBinder before onCreate uses them.
 * onCreate wires the clicks and picks the oral button's image and visibility, and onClickEvent
 * routes each click. A homework_oral preference records whether the oral button has been tapped,
 * and its value picks the button's image.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.melnetra.android.common.bean.SubjectInfosBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.reconstruct.oral.activity.HomeworkOralActivity;
import cn.melnetra.android.teacher.reconstruct.task.fragment.TchBookListGradeActivity;

public class DecorateHomeWorkActivity extends BaseActivity {
    /**
     * Package-private so the ViewBinder can assign them; they are null until bound and again after
     * unbind.
     */
    ImageView imgSynchronous;
    ImageView imgWrongTopic;
    ImageView imgMyQuestion;
    ImageView imgOral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("生成作业");
        setTitleBgWhite();
        initTitleBarLeftIcon();
        imgSynchronous.setOnClickListener(this);
        imgWrongTopic.setOnClickListener(this);
        imgMyQuestion.setOnClickListener(this);
        imgOral.setOnClickListener(this);
        // homework_oral stays false until the first oral tap, so the first image shows until then.
        if (SharedPrefsUtils.getBooleanPreference(this, "homework_oral", false)) {
            imgOral.setImageResource(R.drawable.homew_oral_gone);
        } else {
            imgOral.setImageResource(R.drawable.homew_oral_visive);
        }
        TeacherDetailBean teacherDetailBean = TeacherUserBiz.getCurrentTch(DecorateHomeWorkActivity.this);
        // The oral button shows only when the first subject's id is 2 and stageId is at most 10.
        // For example, id 2 with stage 8 shows it, while stage 12 or an empty subject list hides
        // it.
        if (teacherDetailBean.getSubjectInfos() != null && teacherDetailBean.getSubjectInfos().size() > 0 && ((SubjectInfosBean) teacherDetailBean.getSubjectInfos().get(0)).getId() == 2 && teacherDetailBean.getStageId() <= 10) {
            imgOral.setVisibility(View.VISIBLE);
        } else {
            imgOral.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.img_synchronous://同步题库
                TchBookListGradeActivity.show(this);

                break;
            case R.id.img_wrong_topic://错题重练
                // Both this and the next option open AssignHomeworkActivity, told apart only by
                // the title string passed in.
                AssignHomeworkActivity.show(this, "错题重练");
                break;
            case R.id.img_my_question://我的题库
                AssignHomeworkActivity.show(this, "我的题库");
                break;
            case R.id.img_oral://口算练习
                // Only the first tap writes the flag and swaps the image, and every tap opens oral
                // practice.
                if (!SharedPrefsUtils.getBooleanPreference(this, "homework_oral", false)) {
                    imgOral.setImageResource(R.drawable.homew_oral_gone);
                    SharedPrefsUtils.setBooleanPreference(this, "homework_oral", true);
                }
                HomeworkOralActivity.show(this);
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_decorate_homework;
    }


    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }


}
