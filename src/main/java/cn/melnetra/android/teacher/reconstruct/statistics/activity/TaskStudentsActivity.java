/*
 * Lists the students of one task in a five-column grid and opens the task's academic report from
 * the bottom action. The student list is requested again on every resume. Each result refills a
 * list of students that are already counted or all right, and the action refuses to open the
 * report while that list is empty. One request subscription is kept, and it is cancelled before a
 * new request and on destroy.
 */
package cn.melnetra.android.teacher.reconstruct.statistics.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.TaskListStudentBean;
import cn.melnetra.android.common.post.teacher.GetTaskStudentPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.reconstruct.statistics.adapter.TaskStudentsAdapter;
import cn.melnetra.android.teacher.reconstruct.task.ui.AcademicReportWebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 统计
 * 学生
 */

public class TaskStudentsActivity extends BaseActivity {

    RecyclerView recyclerView;
    TextView tvTask;
    private String taskId;
    private String name;

    TaskStudentsAdapter adapter;
    private Dialog dialog;
    /**
     * Handle of the pending list request, kept so a reload or teardown can cancel it before its
     * callback touches the views.
     */
    private Subscription subscription;

    /**
     * Ids of students whose isStatistics or isAllRight is 1 in the latest result, read by the
     * tv_task click.
     */
    private List<String> list;

    /**
     * Launches with request code 100; the result is only passed on to the superclass here.
     */
    public static void show(Activity activity, String taskid, String name) {
        Intent intent = new Intent(activity, TaskStudentsActivity.class);
        intent.putExtra("TASK_ID", taskid);
        intent.putExtra("NAME", name);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_statistics_students;
    }

    /**
     * list and taskId are set here, before onResume triggers the first load that reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getIntent().getStringExtra("NAME");
        initTitle(name);
        initTitleBarLeftIcon();
        initView();
        setTitleBgWhite();
        list = new ArrayList<>();
        taskId = getIntent().getStringExtra("TASK_ID");
        tvTask.setOnClickListener(TaskStudentsActivity.this);

    }

    /**
     * Cancels any pending request, then fetches the task's students with the stored T_TOKEN and
     * handles them on the main thread. A non-null result refills list and replaces the adapter. A
     * null result leaves the previous state, and an error shows its message.
     */
    private void getStudentList() {
        Map<String, String> params = Util.parseBody(new GetTaskStudentPostBody(this, taskId));
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN")).create(TeacherService.class)
                .getTaskListStudent(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TaskListStudentBean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<TaskListStudentBean> _beans) {

                        if (_beans != null) {
                            if (list.size() > 0) {
                                list.clear();
                            }
                            for (TaskListStudentBean beans : _beans) {
                                // For example, three students of whom only one has isAllRight 1
                                // leave one id, which is enough to open the report.
                                if (beans.getIsStatistics() == 1 || beans.getIsAllRight() == 1) {
                                    list.add(beans.getId());
                                }
                            }
                            adapter = new TaskStudentsAdapter(TaskStudentsActivity.this, _beans, taskId);
                            recyclerView.setAdapter(adapter);
                        }
                    }

                });
    }

    private void initView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));

    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.tv_task:
                if (list.size() == 0) {
                    ToastUtil.showToast("请至少完成一个学生的作业统计");
                } else {
                    AcademicReportWebViewActivity.show(this,taskId);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloading here refreshes the grid and list each time the screen comes back to the front.
     */
    @Override
    public void onResume() {
        getStudentList();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
