/*
 * Shows a task's results with a header of two counts and a content area that switches between
 * SubmitCaseFragment and DingCaseFragment, both built from the TASKID extra. onCreate queues a
 * vote-count job whose GetVoteCountEvent fills dingCount, and shows the submit fragment first;
 * notifyDate fills the submit count from a SubmitCase passed in by a caller. The tag field records
 * which fragment is showing, so repeated taps on the same tab do nothing.
 */
package cn.melnetra.android.teacher.main;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.model.entity.teacher.SubmitCase;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.main.async.GetQuestionVoteCountJob;
import cn.melnetra.android.teacher.main.async.GetVoteCountEvent;

public class QuestiontListActivity extends BaseActivity {
    @Bind(R.id.tv_suimit_count) TextView tvCount;
    @Bind(R.id.tv_ding_count) TextView dingCount;
    public String taskId;
    /**
     * 0 while SubmitCaseFragment is shown, which is the state onCreate leaves, and 1 while
     * DingCaseFragment is shown.
     */
    private int tag = 0;
    private String studentCount;
    private String submitCount;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getIntent().getStringExtra("TITLE"));
        taskId = getIntent().getStringExtra("TASKID");

        TeacherApplication.getJobManager()
            .addJobInBackground(
                new GetQuestionVoteCountJob(taskId));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SubmitCaseFragment fragment = SubmitCaseFragment.newInstance(taskId);
        transaction.replace(R.id.framelayout, fragment).commit();
    }

    public void onEventMainThread(GetVoteCountEvent event) {
        String voteCount = event.getVoteCount();
        dingCount.setText(voteCount);
    }

    @Override protected int getLayoutResource() {
        return R.layout.activity_questiont_list;
    }

    @Override protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * Shows submitted over total students, e.g. 18 and 40 give "18/40"; the two strings are joined
     * exactly as received.
     */
    public void notifyDate(SubmitCase result) {
        String studentCount = result.getStudentCount();
        String submitCount = result.getSubmitCount();
        tvCount.setText(submitCount + "/" + studentCount);
    }

    @OnClick(R.id.ll_submit) void chooseSubmitFg() {
        // Replacing only when the tab changes avoids rebuilding the same fragment on a repeat tap.
        if (tag != 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            SubmitCaseFragment fragment = SubmitCaseFragment.newInstance(taskId);
            transaction.replace(R.id.framelayout, fragment).commit();
            tag = 0;
        }
    }

    @OnClick(R.id.ll_ding) void chooseDingFg() {
        if (tag != 1) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.framelayout, DingCaseFragment.newInstance(taskId)).commit();
            tag = 1;
        }
    }
}
