package cn.melnetra.android.teacher.mark;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cn.melnetra.android.common.model.entity.mark.ObjectiveQuestionStatus;
import cn.melnetra.android.common.model.entity.question.QuestionPath;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.mark.async.OnGetHomeworkObjectiveStatEvent;

import java.util.List;

/**
 * The objective questions of a homework, one page per objective sub-question (serial 1, 2, ...),
 * each with how the class answered it. Opens on the page of the "serial" extra.
 */
public class ObjectQuestionActivity extends BaseActivity {

    public TeacherHomework teacherHomework;
    private List<ObjectiveQuestionStatus> questionStatus;
    private int serial;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_object_question;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teacherHomework = (TeacherHomework) getIntent().getSerializableExtra("BUNDLE_TEACHER_HOME_WORK");
        serial = getIntent().getIntExtra("serial", 1);
        getSupportActionBar().setTitle(teacherHomework.getHomeworkInfo().getTitle());
        // the pages are made once the statistics are here: each page reads its own
        teacherHomework.loadObjectiveStatus();
    }

    public void onEventMainThread(OnGetHomeworkObjectiveStatEvent event) {
        if (event.getTaskId() != teacherHomework.taskId) {
            return;
        }
        questionStatus = event.getResult();
        int count = 0;
        for (QuestionPath question : teacherHomework.getObjectiveQuestions()) {
            count += TeacherHomework.getObjectiveSubQuestionCount(question);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout tabs = (TabLayout) findViewById(R.id.sliding_tabs);
        ObjectQuestionFgAdapter adapter = new ObjectQuestionFgAdapter(getSupportFragmentManager(), this, count);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
        viewPager.setCurrentItem(serial - 1);
    }

    /**
     * The statistics of one objective sub-question, or null while they are not here or the server
     * has none for it.
     */
    public ObjectiveQuestionStatus getQuestionStatus(int questionId, int subIndex) {
        if (questionStatus == null) {
            return null;
        }
        for (ObjectiveQuestionStatus status : questionStatus) {
            if (status.getQuestionId() == questionId && status.getIndex() == subIndex) {
                return status;
            }
        }
        return null;
    }
}
