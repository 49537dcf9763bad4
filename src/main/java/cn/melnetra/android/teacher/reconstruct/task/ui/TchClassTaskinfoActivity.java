/*
 * Shows one class's tasks for a given group and task type. Tasks are fetched from the teacher
 * service in pages of 20, with pull-to-refresh and load-more on the list. Tapping a task's status
 * opens a menu whose items depend on the task's type, ability flag and publish state. Each item
 * either opens another screen, calls the service directly, or asks the presenter to act. The
 * presenter answers through the view callbacks, which edit the shared task list at the last tapped
 * position or reload from page 0, so a tap must set that position before any such callback
 * arrives.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.ExportStatisticsBean;
import cn.melnetra.android.common.bean.HomePageTaskListv2;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.bean.TimeBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.UrgeTaskPostBody;
import cn.melnetra.android.common.post.teacher.GetMainpageClassListPostBody;
import cn.melnetra.android.common.ui.DateUtil;
import cn.melnetra.android.common.ui.DateUtils;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.TaskClassListAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.presenter.TchMainPresenter;
import cn.melnetra.android.teacher.ui.RecycleViewDivider;
import cn.melnetra.android.teacher.view.IMainView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TchClassTaskinfoActivity extends BaseActivity implements IMainView {

    private TchMainPresenter presenter;
    /**
     * Created anew on every page-0 response; later pages and the presenter callbacks call
     * notifyDataSetChanged on it, so they need a page-0 response to have arrived first.
     */
    TaskClassListAdapter taskAdapter;

    @Bind(R.id.rv_task_list)
    XRecyclerView rv_task_list;
    @Bind(R.id.linearEmpty)
    LinearLayout linearEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    private Dialog sendTask;
    private TimePickerView pwChangeTime;
    /**
     * A page-0 response replaces this list and later pages append to it. The same list is handed
     * to the bean, so the adapter and the callbacks see these tasks through the bean.
     */
    List<TaskInfoBean> list = new ArrayList<>();
    /**
     * Container handed to the adapter; its task list is what the update and delete callbacks index
     * into.
     */
    HomePageTaskListv2.TeacherMainpageInfoListBean bean = new HomePageTaskListv2.TeacherMainpageInfoListBean();

    private String uid;
    private int groupId;
    /**
     * Zero-based index of the last page requested. Refresh and publish changes set it back to 0,
     * load-more increments it, and a failed later page steps it back.
     */
    private int page = 0;
    private int taskType;
    /**
     * Becomes false only when a later page comes back empty; refresh and publish changes set it
     * true again.
     */
    private boolean hasMore = true;
    private Dialog loadUrl;
    /**
     * Adapter position of the last tapped task, read by updateTaskTime, updateTaskName and
     * deleteSuccess to find the item to change.
     */
    private int changePosition;
    private String className;

    /**
     * Packs the arguments under the extra keys that onCreate reads back.
     */
    public static void show(Activity activity, String profileUid, int groupId, int taskType, String className) {
        Intent intent = new Intent(activity, TchClassTaskinfoActivity.class);
        intent.putExtra("UID", profileUid);
        intent.putExtra("GROUP_ID", groupId);
        intent.putExtra("TYPE", taskType);
        intent.putExtra("NAME", className);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When an extra is absent, the strings come back null and the ints default to 0.
        uid = getIntent().getStringExtra("UID");
        groupId = getIntent().getIntExtra("GROUP_ID", 0);
        taskType = getIntent().getIntExtra("TYPE", 0);
        className = getIntent().getStringExtra("NAME");
        initTitle(className);
        initTitleBarLeftIcon();
        setTitleBgWhite();
        presenter = new TchMainPresenter(this, this);
        // Starts loading page 0 with the values just read from the intent.
        getHomePageTaskList(uid, groupId, page, taskType);
        rv_task_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        rv_task_list.addItemDecoration(new RecycleViewDivider(
                TchClassTaskinfoActivity.this, 1, 2, getResources().getColor(R.color.divide_gray_color)));
        rv_task_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarts paging and re-enables load-more, which an earlier empty page may have
                // switched off.
                page = 0;
                hasMore = true;
                rv_task_list.setLoadingMoreEnabled(true);
                getHomePageTaskList(uid, groupId, page, taskType);
            }

            @Override
            public void onLoadMore() {
                // When an empty page has already ended the list, no request is sent and load-more
                // is simply disabled.
                if (hasMore) {
                    page++;
                    getHomePageTaskList(uid, groupId, page, taskType);
                } else {
                    rv_task_list.setLoadingMoreEnabled(false);
                }
            }
        });
    }

    /**
     * Builds a request for the given page with a page size of 20, turns it into a form map and
     * sends it with the teacher token stored in shared preferences. Results are handled on the
     * main thread. Inside the callbacks, page refers to this parameter, the page actually
     * requested, not to the field.
     */
    private void getHomePageTaskList(String profileUid, int groupId, int page, Integer taskType) {
        GetMainpageClassListPostBody postBody = new GetMainpageClassListPostBody(this, profileUid, groupId, taskType, page, 20);
        Map<String, String> map = Util.parseBody(postBody);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN")).create(TeacherService.class)
                .getMainpageClass(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TaskInfoBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                        // Either a refresh or a load-more is in progress, so the matching spinner
                        // is stopped.
                        if (page == 0) {
                            rv_task_list.refreshComplete();
                        } else {
                            rv_task_list.loadMoreComplete();
                            // Rolls the counter back only if no later request has moved it. For
                            // example, if page 2 fails while the field is still 2, it drops to 1
                            // and the next load-more asks for page 2 again.
                            if (TchClassTaskinfoActivity.this.page == page) {
                                TchClassTaskinfoActivity.this.page--;
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TaskInfoBean> taskInfoBeanList) {
                        // A page-0 response discards earlier pages and builds a fresh adapter over
                        // the new list.
                        if (page == 0) {
                            // The list now refers to the response list itself, and later pages are
                            // added into it.
                            list = taskInfoBeanList;
                            rv_task_list.refreshComplete();
                            bean.setTaskList(list);
                            taskAdapter = new TaskClassListAdapter(TchClassTaskinfoActivity.this, taskType, bean, new
                                    CommentInterface.TaskStatuClikcListener() {
                                        @Override
                                        public void onClicked(int groupPosition, int position, TaskInfoBean task) {
                                            // Saved before the menu opens, so the presenter
                                            // callbacks for edits made from this menu change the
                                            // right item.
                                            changePosition = position;
                                            // publishResult 0：未发布成绩，1：已发布成绩
                                            String taskId = task.getId();
                                            String taskName = task.getName();
                                            // The four type-3 checks cover each pairing of the
                                            // ability flag (1 or 0) with the publish result (0 or
                                            // 1). An ability flag of 1 adds the ability item, and
                                            // the publish result picks publish or cancel publish.
                                            // Type 1 splits on whether the comment equals the
                                            // scored-homework text, which adds the score-setting
                                            // item. The conditions exclude each other, so at most
                                            // one menu opens. Any other combination opens nothing.
                                            if (task.getType() == 3 && task.getAbilityAttainmentEnable() == 1 && task.getPublishResult() == 0) {
                                                showPopupWindow(TchClassTaskinfoActivity.this, taskId, taskName, task, "修改作业标题", "标记知识点", "关联能力素养", "统一讲解", "下载数据", "发布成绩", "删除作业");
                                            }
                                            if (task.getType() == 3 && task.getAbilityAttainmentEnable() == 1 && task.getPublishResult() == 1) {
                                                showPopupWindow(TchClassTaskinfoActivity.this, taskId, taskName, task, "修改作业标题", "标记知识点", "关联能力素养", "统一讲解", "下载数据", "取消发布成绩", "删除作业");
                                            }
                                            if (task.getType() == 3 && task.getAbilityAttainmentEnable() == 0 && task.getPublishResult() == 0) {
                                                showPopupWindow(TchClassTaskinfoActivity.this, taskId, taskName, task, "修改作业标题", "标记知识点", "统一讲解", "下载数据", "发布成绩", "删除作业");
                                            }
                                            if (task.getType() == 3 && task.getAbilityAttainmentEnable() == 0 && task.getPublishResult() == 1) {
                                                showPopupWindow(TchClassTaskinfoActivity.this, taskId, taskName, task, "修改作业标题", "标记知识点", "统一讲解", "下载数据", "取消发布成绩", "删除作业");
                                            }
                                            if (task.getType() == 1 && TextUtils.equals(task.getComment(), "赋分作业")) {
                                                showPopupWindow(TchClassTaskinfoActivity.this, taskId, taskName, task, "催交练习", "修改作业截止时间", "修改作业标题", "设置分值和客观题答案", "给其他班级布置此作业", "删除作业");
                                            }
                                            if (task.getType() == 1 && !TextUtils.equals(task.getComment(), "赋分作业")) {
                                                showPopupWindow(TchClassTaskinfoActivity.this, taskId, taskName, task, "催交练习", "修改作业截止时间", "修改作业标题", "给其他班级布置此作业", "删除作业");
                                            }
                                        }
                                    });
                            rv_task_list.setAdapter(taskAdapter);
                        } else {
                            // An empty later page ends paging. The counter stays on that empty
                            // page's index until the next refresh sets it back to 0.
                            if (taskInfoBeanList.size() == 0) {
                                hasMore = false;
                                rv_task_list.setLoadingMoreEnabled(false);
                            } else {
                                // Non-empty pages are appended as they arrive, with no check for
                                // repeated tasks.
                                list.addAll(taskInfoBeanList);
                            }
                            rv_task_list.loadMoreComplete();
                            // Points the bean at the grown list again before the adapter redraws.
                            bean.setTaskList(list);
                            taskAdapter.notifyDataSetChanged();
                        }
                        // Runs after both branches: the empty-state message shows when no tasks
                        // are loaded at all and is hidden otherwise.
                        if (list == null || list.size() == 0) {
                            linearEmpty.setVisibility(View.VISIBLE);
                            tvEmpty.setText("还没有相关作业哦！");
                        } else {
                            linearEmpty.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Shows a list dialog titled with the task name and containing the given labels. The selection
     * is dispatched on the label text, so each label passed in must match a case string exactly,
     * and a label with no case does nothing.
     */
    private void showPopupWindow(final Context context, final String taskId, final String taskName, final TaskInfoBean task, String... args) {
        new MaterialDialog.Builder(context)
                .title(taskName)
                .items(args)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, final CharSequence text) {
                        switch (text.toString()) {
                            case "催交练习":
                                // Sends the urge request directly rather than through the
                                // presenter.
                                notifySubmit(task.getId());
                                break;
                            case "下载数据":
                                // The dialog is kept in the field so getUrl can dismiss it once
                                // the presenter returns the export link. The grade and class
                                // choices are passed straight through.
                                loadUrl = DialogUtils.loadExportStatistics(TchClassTaskinfoActivity.this, new
                                        CommentInterface.IExportStatistics() {
                                            @Override
                                            public void selector(boolean isExportGrade, boolean isExportClass) {
                                                presenter.loadExportStatistics(taskId, isExportGrade, isExportClass);
                                            }
                                        });
                                break;
                            case "删除作业":
                                // Any button closes the dialog, but only the right-hand button
                                // (tv_right) asks the presenter to delete. On success,
                                // deleteSuccess removes the item at the saved position.
                                sendTask = DialogUtils.generalDialog(TchClassTaskinfoActivity.this, true, "确认删除此作业", "取消", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (sendTask != null) {
                                            sendTask.dismiss();
                                        }
                                        int id = v.getId();
                                        if (id == R.id.tv_right) {
                                            presenter.deleteTask(taskId);
                                        }
                                    }
                                });
                                break;
                            case "给其他班级布置此作业":
                                // A type-3 task goes to the title dialog here; other types open
                                // the assign screen.
                                if (task.getType() == 3) {
                                    showChangeTitleDialog(context, taskId, taskName);
                                } else {
                                    // Passes region 1, the task's oral-calculation flag, a comment
                                    // code of 1 for scored homework and 2 otherwise, and the task
                                    // id.
                                    Intent intentAssign = new Intent(context, TchConfirmAssignActivity.class);
                                    intentAssign.putExtra("REGION", 1);
                                    if (task != null) {
                                        intentAssign.putExtra("isOral", task.getIsOralCalculation());
                                    }
                                    if (TextUtils.equals(task.getComment(), "赋分作业")) {
                                        intentAssign.putExtra("comment", 1);
                                    } else {
                                        intentAssign.putExtra("comment", 2);
                                    }
                                    intentAssign.putExtra("TASK_ID", taskId);
                                    startActivity(intentAssign);
                                }
                                break;
                            // Both this label and the ability label open the same detail screen
                            // with the task name and id.
                            case "标记知识点":
                                WordPaperDetailActivity.show(TchClassTaskinfoActivity.this, task.getName(), taskId);
                                break;
                            case "关联能力素养":
                                WordPaperDetailActivity.show(TchClassTaskinfoActivity.this, task.getName(), taskId);
                                break;
                            case "修改作业标题":
                                showChangeTitleDialog(context, taskId, taskName);
                                break;
                            case "修改作业截止时间":
                                // The picker is created once and reused. Its listener is replaced
                                // on every open, so it always targets the task chosen this time.
                                if (pwChangeTime == null) {
                                    pwChangeTime = new TimePickerView(context, TimePickerView.Type.ALL);
                                }
                                // Each open presets the picker to DateUtil.getNextAssignTime()
                                // rather than the task's current end time.
                                pwChangeTime.setTime(DateUtil.getNextAssignTime());
                                pwChangeTime.show();
                                pwChangeTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                                    @Override
                                    public void onTimeSelect(Date date) {
                                        //更新时间
                                        if (!DateUtil.compareNow(date)) {
                                            // When DateUtil.compareNow returns false, a toast
                                            // rejects the date and nothing is sent. Otherwise the
                                            // formatted date goes to the presenter, and
                                            // updateTaskTime then writes it into the tapped item.
                                            Toast.makeText(context, "作业截止时间必须大于当前时间", Toast.LENGTH_SHORT).show();
                                        } else {
                                            presenter.changeTaskEndTime(taskId, DateUtils.formatDateTime(date));
                                        }
                                    }
                                });
                                break;
                            case "发布成绩":
                                // Both publish actions go through the presenter, whose callbacks
                                // reload the list from page 0.
                                presenter.publishResult(taskId);
                                break;
                            case "取消发布成绩":
                                presenter.unPublishResult(taskId);
                                break;
                            case "统一讲解":
                                TestUnifiedVoiceExplanationActivity.show(TchClassTaskinfoActivity.this, taskId, task.getName());
                                break;
                            case "设置分值和客观题答案":
                                AssignOptionsSetScoreActivity.show(TchClassTaskinfoActivity.this, taskId, true);
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Opens an edit dialog filled with the current title. Empty input is ignored and the dialog
     * stays open. Otherwise the dialog closes and the new name is sent, and updateTaskName then
     * applies it to the item at the saved position. The delete dialog uses the same field.
     */
    private void showChangeTitleDialog(final Context context, final String taskId, String taskName) {
        sendTask = DialogUtils.commonEditDialog(TchClassTaskinfoActivity.this, true, "修改作业标题", taskName, "取消", "确定", new CommentInterface.ICreateGroupListener() {
            @Override
            public void groupName(String name) {
                if (!TextUtils.isEmpty(name)) {
                    if (sendTask != null) {
                        sendTask.dismiss();
                    }
                    presenter.changeTaskTitle(taskId, name);
                }
            }
        });
    }

    /**
     * Sends the urge request on an IO thread and reports on the main thread. Any result value,
     * true or false, shows the success toast, while an error shows its message.
     */
    private void notifySubmit(String taskId) {
        UrgeTaskPostBody postBody = new UrgeTaskPostBody(this, taskId);
        Map<String, String> map = Util.parseBody(postBody);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN"))
                .create(TeacherService.class)
                .urgeTask(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(TchClassTaskinfoActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        Util.toastString(TchClassTaskinfoActivity.this, "催交作业成功");
                    }
                });
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.act_class_taskinfo;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * Only the left title-bar button is handled here, and it closes the screen.
     */
    @Override
    public void onClickEvent(View v) {
        int id = v.getId();
        if (id == R.id.title_ll_left) {
            finish();
        }
    }

    /**
     * Left empty, as are the other empty callbacks below; this screen ignores these presenter
     * results.
     */
    @Override
    public void showTask(List<TaskInfoBean> task) {

    }

    @Override
    public void getTaskListV2(HomePageTaskListv2 taskList) {

    }

    /**
     * Writes the new end time into the item at the saved position and redraws. Because the bean
     * shares the loaded list, the change shows without a reload.
     */
    @Override
    public void updateTaskTime(String newTime) {
        ((TaskInfoBean) bean.getTaskList().get(changePosition)).setEndTime(newTime);
        taskAdapter.notifyDataSetChanged();
    }

    /**
     * Same as updateTaskTime, but for the task name.
     */
    @Override
    public void updateTaskName(String newName) {
        ((TaskInfoBean) bean.getTaskList().get(changePosition)).setName(newName);
        taskAdapter.notifyDataSetChanged();
    }

    /**
     * Removing the item shifts the later tasks up by one in the shared list, which the adapter and
     * the paging code both read.
     */
    @Override
    public void deleteSuccess() {
        bean.getTaskList().remove(changePosition);
        taskAdapter.notifyDataSetChanged();
    }

    /**
     * Presenter errors are only shown as a toast; the list is left as it is.
     */
    @Override
    public void showError(String error) {
        ToastUtil.showToast(error);
    }

    @Override
    public void getTimelistSuccess(List<TimeBean> timeBeanList) {

    }

    @Override
    public void showAndSave(TeacherDetailBean teacherDetailBean) {

    }

    /**
     * Dismisses the export dialog first, shows an error toast when the link is missing or empty,
     * and otherwise opens the link in a browser.
     */
    @Override
    public void getUrl(ExportStatisticsBean url) {
        loadUrl.dismiss();
        if (url == null || TextUtils.isEmpty(url.getUrl())) {
            ToastUtil.showToast("数据异常 请重新操作");
        } else {
            Util.openWbrowser(TchClassTaskinfoActivity.this, url.getUrl());
        }
    }

    /**
     * Shows the success toast and resets paging so that the reload starts from the first page. The
     * reloaded task carries its new publish state, which swaps its menu item to cancel publish.
     */
    @Override
    public void publishResult(Boolean result) {
        //发布成绩刷新列表
        ToastUtil.showToast("成绩发布成功");
        // Reloads from page 0, which rebuilds the whole list.
        page = 0;
        hasMore = true;
        rv_task_list.setLoadingMoreEnabled(true);
        getHomePageTaskList(uid, groupId, page, taskType);
    }

    /**
     * Mirrors publishResult after a cancellation: toast, reset paging and reload from page 0,
     * which swaps the task's menu item back to publish.
     */
    @Override
    public void unPublishResult(Boolean res) {
        ToastUtil.showToast("成绩已取消发布");
        page = 0;
        hasMore = true;
        rv_task_list.setLoadingMoreEnabled(true);
        getHomePageTaskList(uid, groupId, page, taskType);
    }
}
