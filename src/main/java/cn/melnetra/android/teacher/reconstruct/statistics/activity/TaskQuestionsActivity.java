/*
 * Shows one student's questions for a task as a five-column grid, lets the teacher mark the wrong
 * ones, and posts the marked ids to the server. The TYPE extra picks the mode. With 1 the screen
 * opens read-only and a title-bar action switches the adapter into editing. Any other value opens
 * straight into editing and closes after a successful save. The list field holds the marked ids
 * and is updated through taskList when the adapter reports a tap. oldWrons holds the last loaded
 * or saved set, and goBack compares the two to decide whether to ask about unsaved changes.
 */
package cn.melnetra.android.teacher.reconstruct.statistics.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.TaskListQuestionBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.teacher.GetTaskStudentPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.reconstruct.statistics.adapter.TaskQuestionsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 统计试题，查看错题
 */

public class TaskQuestionsActivity extends BaseActivity implements CommentInterface.taskQuestionListener {

    /**
     * Assigned by the generated ViewBinder, which is why these fields are package-private.
     */
    RecyclerView recyclerView;
    TextView tv_task;
    ImageView img_task;
    LinearLayout title_ll_right;
    TextView tv_prompt;
    LinearLayout layout_prompt;
    View v1;
    TextView tv_Error;
    TextView tv_Yes;
    TextView tv_collect;
    View no_data;
    TextView tv_empty;
    LinearLayout linearTask;
    private String taskID;
    private String uid;
    private String name;
    /**
     * Copied from the TYPE extra, defaulting to 0; only the value 1 is tested, so every other
     * value takes the else branches.
     */
    private int isStatistics;

    TaskQuestionsAdapter adapter;
    private Dialog dialog;

    /**
     * All questions from the last non-empty load; stays null until then, and its size is the total
     * used by setCorrect.
     */
    List<TaskListQuestionBean> beans;

    /**
     * Ids currently marked wrong; this same list object is passed to the adapter's constructor.
     */
    List<String> list;
    /**
     * Marked ids as last loaded or saved; goBack copies it back into list when changes are
     * discarded.
     */
    private List<String> oldWrons;

    /**
     * Starts the screen for a result with request code 100; type becomes isStatistics, so pass 1
     * for the read-only mode.
     */
    public static void show(Activity activity, String uid, String task_id, String name, int type) {
        Intent intent = new Intent(activity, TaskQuestionsActivity.class);
        intent.putExtra("TASK_ID", task_id);
        intent.putExtra("UID", uid);
        intent.putExtra("NAME", name);
        intent.putExtra("TYPE", type);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_statustics_wrongs;
    }

    /**
     * list and oldWrons are created before initView, because the request that initView starts
     * fills them in its callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getIntent().getStringExtra("NAME");
        initTitle(name);
        initTitleBarLeftIcon();
        setTitleBgWhite();

        list = new ArrayList<>();
        oldWrons = new ArrayList<>();
        tv_task.setOnClickListener(this);
        initView();
    }


    /**
     * Reads the remaining extras, sets up the grid, applies the chosen mode's initial visibility
     * and labels, then starts the load.
     */
    private void initView() {
        taskID = getIntent().getStringExtra("TASK_ID");
        uid = getIntent().getStringExtra("UID");
        isStatistics = getIntent().getIntExtra("TYPE", 0);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        if (isStatistics == 1) {
            tv_prompt.setVisibility(View.GONE);
            layout_prompt.setVisibility(View.VISIBLE);
            v1.setVisibility(View.VISIBLE);
            linearTask.setVisibility(View.GONE);
            initTitleBarRightTextH5("<font color=\"#51CCBA\">修改</font>");
            tv_task.setText("保存");
        } else {
            tv_prompt.setVisibility(View.VISIBLE);
            layout_prompt.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
            linearTask.setVisibility(View.VISIBLE);
            tv_task.setText("全对");
            initTitleBarRightText("");
        }
        getQuestionList();

    }

    /**
     * Fetches the questions for taskID and uid with the stored T_TOKEN and handles the result on
     * the main thread. A non-empty result stores the beans and refills list from beans whose
     * isWrongQuestion4Collect is 1, also adding those ids to oldWrons. It then updates the
     * counters and installs a new adapter. A null or empty result shows the empty view, and an
     * error only shows its message as a toast.
     */
    private void getQuestionList() {

        Map<String, String> params = Util.parseBody(new GetTaskStudentPostBody(this, taskID, uid));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN")).create(TeacherService.class)
                .getTaskListQuestion(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TaskListQuestionBean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<TaskListQuestionBean> _beans) {
                        if (_beans != null && _beans.size() > 0) {
                            beans = _beans;
                            no_data.setVisibility(View.GONE);
                            if (list == null) {
                                list = new ArrayList<>();
                            } else {
                                list.clear();
                            }
                            for (TaskListQuestionBean bean : _beans) {
                                if (bean.getIsWrongQuestion4Collect() == 1) {
                                    list.add(bean.getId());
                                    oldWrons.add(bean.getId());
                                }
                                // Runs once per bean, so the counters settle on the final count;
                                // for example, 10 beans with 3 flagged end as 7 right and 3 wrong.
                                setCorrect(list.size(), _beans.size());
                            }
                            adapter = new TaskQuestionsAdapter(TaskQuestionsActivity.this, _beans, isStatistics, false, list, TaskQuestionsActivity.this);
                            recyclerView.setAdapter(adapter);
                        } else {
                            no_data.setVisibility(View.VISIBLE);
                            tv_empty.setText("目前还没有错题");
                        }
                    }
                });
    }


    /**
     * Posts the given ids as the collected wrong questions for this task and student. Only a TRUE
     * response counts as success. On success, oldWrons is replaced by the current list so goBack
     * sees no pending change, mode 1 returns to read-only, and the other mode finishes. A false,
     * null or failed response leaves both lists as they were.
     */
    private void sentTaskList(String[] questionIds) {
        Map<String, String> params = Util.parseBody(new GetTaskStudentPostBody(this, taskID, uid));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(
                TaskQuestionsActivity.this, "T_TOKEN")).create(TeacherService.class)
                .collectWrongQuestions(params, questionIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean isSuccess) {
                        if (!Boolean.TRUE.equals(isSuccess)) {
                            ToastUtil.showToast("统计数据保存失败");
                            return;
                        }
                        ToastUtil.showToast("统计数据保存成功");
                        if (oldWrons != null) {
                            oldWrons.clear();
                        }
                        oldWrons.addAll(list);

                        if (isStatistics == 1) {
                            linearTask.setVisibility(View.GONE);
                            adapter.setStatus(false);
                            tv_prompt.setVisibility(View.GONE);
                            layout_prompt.setVisibility(View.VISIBLE);
                            v1.setVisibility(View.VISIBLE);
                            initTitleBarRightTextH5("<font color=\"#51CCBA\">修改</font>");
                        } else {
                            finish();
                        }
                    }

                });

    }

    /**
     * The title's right action does nothing until an adapter exists, which is only after a
     * non-empty load. When an adapter exists, it puts the adapter into editing and shows the
     * bottom bar. tv_task submits list, sending a one-element array that holds an empty string
     * when nothing is marked.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                goBack();
                break;
            case R.id.title_ll_right:
                if (adapter == null) {
                    break;
                }
                adapter.setStatus(true);
                tv_prompt.setVisibility(View.VISIBLE);
                layout_prompt.setVisibility(View.GONE);
                v1.setVisibility(View.GONE);

                initTitleBarRightGone();
                linearTask.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_task:
                if (list != null) {
                    if (list.size() > 0) {
                        String[] strings = new String[list.size()];
                        list.toArray(strings);
                        sentTaskList(strings);
                    } else {
                        String[] strings = new String[]{""};
                        sentTaskList(strings);
                    }
                }
                break;
        }
    }


    /**
     * Adapter callback for a tapped question: toggles its id in list, redraws the grid, and
     * updates the button label and counters. Outside mode 1 the label follows the count. Marking
     * the first question switches it from the all-correct label to the done label, and unmarking
     * the last one switches it back. beans is checked because the counters need the total.
     */
    @Override
    public void taskList(String questionId) {

        if (list.contains(questionId)) {
            list.remove(questionId);
        } else {
            list.add(questionId);
        }
        adapter.notifyDataSetChanged();
        if (isStatistics == 1) {
            tv_task.setText("保存");
        } else {
            if (list.size() > 0) {
                tv_task.setText("完成");
            } else {
                tv_task.setText("全对");
            }
        }
        if (beans != null) {
            setCorrect(list.size(), beans.size());
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Handles both the title back icon and the system back key. In mode 1 a visible prompt layout
     * means the screen is already read-only, so it just finishes. Changes are detected by
     * comparing the string forms of list and oldWrons, so the same ids in a different order also
     * count as a change.
     */
    private void goBack() {

        if (isStatistics == 1) {
            if (layout_prompt.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                if (!TextUtils.equals(list.toString(), oldWrons.toString())) {
                    dialog = DialogUtils.generalDialog(
                            this, true, "保留修改", "不保留", "保留", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    switch (v.getId()) {
                                        // Discarding copies oldWrons back into list and returns to
                                        // read-only, with the counters recomputed from the
                                        // restored list.
                                        case R.id.tv_left:
                                            if (list.size() > 0) {
                                                list.clear();
                                            }
                                            list.addAll(oldWrons);
                                            linearTask.setVisibility(View.GONE);
                                            adapter.setStatus(false);
                                            adapter.notifyDataSetChanged();
                                            tv_prompt.setVisibility(View.GONE);
                                            layout_prompt.setVisibility(View.VISIBLE);
                                            v1.setVisibility(View.VISIBLE);
                                            initTitleBarRightTextH5("<font color=\"#51CCBA\">修改</font>");
                                            setCorrect(list.size(), beans.size());
                                            break;
                                        // Keeping submits list as tv_task does; the switch back to
                                        // read-only then happens in sentTaskList's success branch.
                                        case R.id.tv_right:
                                            if (list != null) {
                                                if (list.size() > 0) {
                                                    String[] strings = new String[list.size()];
                                                    list.toArray(strings);
                                                    sentTaskList(strings);
                                                } else {
                                                    String[] strings = new String[]{""};
                                                    sentTaskList(strings);
                                                }
                                            }
                                            break;
                                    }
                                }
                            });
                } else {
                    // With no change, editing ends at once without a dialog.
                    adapter.setStatus(false);
                    linearTask.setVisibility(View.GONE);
                    adapter.setStatus(false);
                    tv_prompt.setVisibility(View.GONE);
                    layout_prompt.setVisibility(View.VISIBLE);
                    v1.setVisibility(View.VISIBLE);
                    setCorrect(list.size(), beans.size());
                    initTitleBarRightTextH5("<font color=\"#51CCBA\">修改</font>");
                }

            }
        } else {
            // This mode has no read-only state, so discarding simply finishes, and keeping submits
            // and finishes on success.
            if (!TextUtils.equals(list.toString(), oldWrons.toString())) {

                dialog = DialogUtils.generalDialog(
                        this, true, "保留修改", "不保留", "保留", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                switch (v.getId()) {
                                    case R.id.tv_left:
                                        finish();
                                        break;
                                    case R.id.tv_right:
                                        if (list != null) {
                                            if (list.size() > 0) {
                                                String[] strings = new String[list.size()];
                                                list.toArray(strings);
                                                sentTaskList(strings);
                                            } else {
                                                String[] strings = new String[]{};
                                                sentTaskList(strings);
                                            }
                                        }
                                        break;
                                }
                            }
                        });
            } else {
                finish();
            }
        }
    }

    /**
     * size is the wrong count and _size the total. Right is _size minus size, and the third field
     * shows Util.getNumberFormat of right and total with a percent sign appended. For example,
     * size 3 and _size 10 show 7, 3, and getNumberFormat(7, 10) followed by %.
     */
    private void setCorrect(int size, int _size) {
        tv_Yes.setText((_size - size) + "");
        tv_Error.setText(size + "");
        tv_collect.setText(Util.getNumberFormat(_size - size, _size) + "" + "%");
    }
}
