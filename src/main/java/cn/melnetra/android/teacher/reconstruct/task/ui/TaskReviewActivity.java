/*
 * Shows the review of one task and switches the container between a per-student submission view
 * and a per-question view through the radio group. onCreate reads TASK and TYPE from the intent,
 * starts on the per-student fragment and shows the report link only when TYPE is not 0. A click on
 * that link reaches gotoReport through the view binding and opens the task's report page.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.reconstruct.task.fragment.OnlineTaskFragment;
import cn.melnetra.android.teacher.reconstruct.task.fragment.TchSubmitStatusFragment;

public class TaskReviewActivity extends BaseActivity {
    RadioGroup radioGroup;
    TextView tvReport;
    private FragmentTransaction transaction;

    private TaskInfoBean taskInfoBean;
    private int type;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");

        // TASK must be present because its id is read right away; a missing TYPE counts as 0 and
        // hides the report link.
        taskInfoBean = (TaskInfoBean) getIntent().getSerializableExtra("TASK");
        type = getIntent().getIntExtra("TYPE", 0);
        transaction = getSupportFragmentManager().beginTransaction();
        // Shows the same fragment that button_by_person selects, so the first view appears without
        // any radio event.
        TchSubmitStatusFragment fragmentPeople = TchSubmitStatusFragment.newInstance(taskInfoBean.getId(),
                taskInfoBean, 1);
        transaction.replace(R.id.container, fragmentPeople);
        transaction.commit();

        if (type == 0) {
            tvReport.setVisibility(View.GONE);
        } else {
            tvReport.setVisibility(View.VISIBLE);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Each check starts a new transaction because a committed one cannot be committed
                // again; replace swaps out whatever fragment the container holds.
                switch (i) {
                    case R.id.button_by_person:
                        transaction = getSupportFragmentManager().beginTransaction();
                        TchSubmitStatusFragment fragmentPeople = TchSubmitStatusFragment.newInstance(taskInfoBean.getId(),
                                taskInfoBean, 1);
                        transaction.replace(R.id.container, fragmentPeople);
                        transaction.commit();
                        break;
                    case R.id.button_by_question:
                        try {
                            transaction = getSupportFragmentManager().beginTransaction();
                            OnlineTaskFragment fragmentQuestion = OnlineTaskFragment.newInstance(taskInfoBean);
                            transaction.replace(R.id.container, fragmentQuestion);
                            transaction.commit();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        });
        
    }

    void gotoReport() {
        // Builds the report address from this task's id through NewApi and opens it in
        // AcademicReportWebViewActivity.
        AcademicReportWebViewActivity.show(this, NewApi.getTeacherReportUrl(this, taskInfoBean.getId()));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_task_review;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onClickEvent(final View view) {

    }
}
