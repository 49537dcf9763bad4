/*
 * Pages through one student's pending wrong questions. onCreate queues GetPendingQuestionListJob
 * for STUDENT_ID; the resulting event fills questions, resets pendingCount to its size and
 * refreshes the pager, whose pages are QuestionFragments built from a question and CLASS_ID. Pages
 * move on with setNextPosition and report first-time scores with changPengDingCount. finish always
 * sends the remaining count back as "COUNT".
 */
package cn.melnetra.android.teacher.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import cn.melnetra.android.common.model.entity.wrong.SubjectWrongDetail;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.main.async.GetPendingQuestionListEvent;
import cn.melnetra.android.teacher.main.async.GetPendingQuestionListJob;

/**
 * 审阅: one student's wrong questions waiting for review (GetPendingQuestionListJob), a page
 * (QuestionFragment) each. On leaving, the count still pending goes back as "COUNT".
 */
public class MarkTaskActivity extends BaseActivity {

    public String studentId;
    public String studentName;
    private String classId;
    private ViewPager viewPager;
    private final List<SubjectWrongDetail> questions = new ArrayList<>();
    private int pendingCount;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mark_task;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so they are already in place for anything that
        // runs inside it, fragments restored after recreation included.
        studentId = getIntent().getStringExtra("STUDENT_ID");
        studentName = getIntent().getStringExtra("STUDENT_NAME");
        classId = getIntent().getStringExtra("CLASS_ID");
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(studentName);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putSerializable("Question", questions.get(position));
                args.putString("ClassId", classId);
                QuestionFragment fragment = new QuestionFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return questions.size();
            }
        });
        TeacherApplication.getJobManager().addJobInBackground(new GetPendingQuestionListJob(studentId));
    }

    public void onEventMainThread(GetPendingQuestionListEvent event) {
        // Replaces the whole list; a null list leaves zero questions and a pendingCount of 0.
        questions.clear();
        if (event.getList() != null) {
            questions.addAll(event.getList());
        }
        pendingCount = questions.size();
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public int getPosition() {
        return viewPager.getCurrentItem();
    }

    /** Turns to that page; past the last question it stays. */
    public void setNextPosition(int position) {
        // Example: with 3 questions, position 2 turns to the last page and position 3 is ignored.
        if (position < questions.size()) {
            viewPager.setCurrentItem(position);
        }
    }

    /** A question scored for the first time is no longer pending. */
    public void changPengDingCount() {
        pendingCount--;
    }

    public int getPengdingCount() {
        return pendingCount;
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("COUNT", pendingCount);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
