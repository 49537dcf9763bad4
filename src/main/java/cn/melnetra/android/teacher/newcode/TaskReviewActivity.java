/*
 * Shows a review screen for one task passed in the intent, switching a single container between
 * two fragments chosen by a radio group. onCreate reads the task and a type flag, places
 * TchSubmitStatusFragment first, and shows or hides the report link by type. The report link opens
 * a web page built from the task id.
 */
package cn.melnetra.android.teacher.newcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.web.ProgressWebViewActivity;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.fragment.OnlineTaskFragment;
import cn.melnetra.android.teacher.fragment.TchSubmitStatusFragment;

public class TaskReviewActivity extends BaseActivity {

    @Bind(R.id.radio_group)
    RadioGroup radioGroup;

    @Bind(R.id.tv_task_report)
    TextView tvReport;

    private FragmentTransaction transaction;

    /**
     * Read from the TASK extra in onCreate; both fragments and the report URL use it, so the
     * activity expects this extra to be present.
     */
    private TaskInfoBean taskInfoBean;

    private int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题
        getSupportActionBar().setTitle("");

        //初始化数据
        taskInfoBean = (TaskInfoBean) getIntent().getSerializableExtra("TASK");
        type = getIntent().getIntExtra("TYPE", 0);

        // The first fragment is placed directly, so the container has content before any radio
        // button changes.
        transaction = getSupportFragmentManager().beginTransaction();
        TchSubmitStatusFragment fragment = TchSubmitStatusFragment.newInstance(taskInfoBean.getId(), 1);
        transaction.replace(R.id.container, fragment);
        transaction.commit();

        //type 为 0 时隐藏学业报告
        if (type == 0) {
            tvReport.setVisibility(View.GONE);
        } else {
            tvReport.setVisibility(View.VISIBLE);
        }


        // This listener fires only when the checked button changes, so the fragment placed above
        // covers the starting state.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.button_by_person: {
                        // A fresh transaction is begun for each switch because a
                        // FragmentTransaction can be committed only once; the field is overwritten
                        // each time.
                        transaction = getSupportFragmentManager().beginTransaction();
                        TchSubmitStatusFragment fragment = TchSubmitStatusFragment.newInstance(taskInfoBean.getId(), 1);
                        transaction.replace(R.id.container, fragment);
                        transaction.commit();
                        break;
                    }
                    case R.id.button_by_question: {
                        // If creating or committing this fragment throws, the fragment already in
                        // the container stays in place.
                        try{
                            transaction = getSupportFragmentManager().beginTransaction();
                            // This fragment receives the whole task bean, whereas the other one
                            // receives only the task id.
                            OnlineTaskFragment onlineTaskFragment = OnlineTaskFragment.newInstance(taskInfoBean);
                            transaction.replace(R.id.container, onlineTaskFragment);
                            transaction.commit();
                        }catch (Exception e){
                            //切换失败时忽略
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });


    }

    @OnClick(R.id.tv_task_report)
    void gotoReport() {
        Intent intent = new Intent(this, ProgressWebViewActivity.class);
        intent.putExtra("title", "学业报告");
        // NewApi builds the page address from this activity and the task id.
        intent.putExtra("url", NewApi.getTeacherReportUrl(this, taskInfoBean.getId()));
        startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_task_review;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }
}
