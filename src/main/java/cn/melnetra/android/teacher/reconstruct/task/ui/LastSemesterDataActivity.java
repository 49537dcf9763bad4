/*
 * Shows a teacher's tasks from the previous term as a list and offers per-task actions. onCreate
 * reads the task type from the intent and the uid from preferences, creates the presenter, and
 * requests the teacher details and the last-term list. The presenter answers through the IMainView
 * callbacks. showAndSave requests the month list for the teacher's first subject,
 * getTimelistSuccess builds the year and month options and requests the list again, and
 * getTaskListV2 builds the adapter. A click on a task records its group and child position and
 * opens a menu whose items depend on the task's flags. The chosen action calls the presenter,
 * starts another screen or calls the service directly, and the callbacks then either patch the
 * remembered item in place or reload the list.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.ExportStatisticsBean;
import cn.melnetra.android.common.bean.HomePageTaskListv2;
import cn.melnetra.android.common.bean.SubjectInfosBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.bean.TimeBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.UrgeTaskPostBody;
import cn.melnetra.android.common.post.teacher.GetMonthListPostBody;
import cn.melnetra.android.common.ui.DateUtil;
import cn.melnetra.android.common.ui.DateUtils;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.activity.YearBean;
import cn.melnetra.android.teacher.adapter.HomePageTaskAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.TchMainPresenter;
import cn.melnetra.android.teacher.view.IMainView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @功能： 上学期数据
 */
public class LastSemesterDataActivity extends BaseActivity implements IMainView {
    /**
     * The four view fields are filled by LastSemesterDataActivity$$ViewBinder from these ids.
     */
    @Bind(R.id.rv_task)
    RecyclerView rv_task;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.linearEmpty)
    LinearLayout linearEmpty;
    /**
     * Export dialog shown by the download action; getUrl dismisses it when the export result
     * arrives.
     */
    private Dialog loadUrl;
    /**
     * Holds whichever of the edit-title or delete-confirm dialogs was opened last, so each
     * callback dismisses the most recent one.
     */
    private Dialog sendTask;
    private TchMainPresenter presenter;
    private TeacherDetailBean detailBean;
    /**
     * Created on first use by the deadline action and reused for later tasks.
     */
    private TimePickerView pwChangeTime;
    /**
     * Starts as an empty object, and getTaskListV2 replaces it with each response or with a fresh
     * empty object.
     */
    private HomePageTaskListv2 homePageTaskListv2 = new HomePageTaskListv2();
    /**
     * Child and group index of the last clicked task; updateTaskTime and updateTaskName use them
     * to find the item to patch.
     */
    private int changePosition;
    private int groupPostion;
    private String uid;
    /**
     * Task type from the TYPE extra (0 if absent), passed to every last-term request and to the
     * adapter.
     */
    private int taskType;
    private HomePageTaskAdapter adapter;
    /**
     * Fixed at 1 and sent with every month-list request.
     */
    private int userType = 1;
    /**
     * One YearBean per distinct year in dateList, in first-seen order.
     */
    private ArrayList<YearBean> options1Items = new ArrayList<>();
    /**
     * Parallel to options1Items: index j holds the month strings for the year at index j.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Month list from the server, set by getTimelistSuccess or updateMonthData.
     */
    private List<TimeBean> dateList;
    /**
     * Year and month of the first month-list entry.
     */
    private int year;
    private int month;
    /**
     * 当前选择科目
     */
    private int subjectId;

    /**
     * Starts the screen with the given type under the "TYPE" extra, which onCreate reads back.
     */
    public static void show(Activity activity, int type){
        Intent intent = new Intent(activity,LastSemesterDataActivity.class);
        intent.putExtra("TYPE", type);
        activity.startActivity(intent);
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.act_last_semester;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("上学期数据");
        initTitleBarLeftIcon();
        setTitleBgWhite();
        // Missing extra yields 0.
        taskType = getIntent().getIntExtra("TYPE", 0);
        presenter = new TchMainPresenter(this, this);
        // The uid saved in preferences under "UID" is sent with the teacher-info and last-term
        // requests.
        uid = SharedPrefsUtils.getStringPreference(LastSemesterDataActivity.this, "UID");
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);

        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only reloads the list; teacher details and the month list are not fetched
                // again.
                presenter.getLastTerm(uid, taskType);
            }
        });
        // The loading indicator is hidden again in getTaskListV2 or showTask.
        showLoading();
        presenter.getCurrentTeacherInfo(uid);
        // The list is requested now and once more after the month list arrives, so getTaskListV2
        // can run twice at startup.
        presenter.getLastTerm(uid, taskType);
        this.rv_task.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
    }

    @Override
    public void onClickEvent(View view) {
        // Only the title bar's left button is handled; it closes the screen.
        if (view.getId() == R.id.title_ll_left) {
            this.finish();
        }
    }

    @Override
    public void showAndSave(TeacherDetailBean bean) {
        // getTaskList reads detailBean, so it must be set before the call below.
        this.detailBean = bean;
        // 保存教师信息
        TeacherUserBiz.saveCurrentTch(this, bean);
        getTaskList();
    }

    /**
     * 取第一个科目并获取月份列表
     */
    public void getTaskList(){

        // With no subjects, no month list is requested, so getTimelistSuccess does not run and
        // subjectId stays 0.
        if (detailBean.getSubjectInfos()!=null && detailBean.getSubjectInfos().size()>0){
            subjectId = ((SubjectInfosBean) detailBean.getSubjectInfos().get(0)).getId();
            // 获取月份选择器信息
            presenter.getMonthList(userType,subjectId);
        }


    }
    @Override
    public void getTaskListV2(HomePageTaskListv2 bean) {
        hideLoading();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A null or empty response clears the stored list and detaches the adapter, so the empty
        // view appears.
        if (bean != null && bean.getLastTermClassInfoList() != null && bean.getLastTermClassInfoList().size() > 0) {
            // Copies the last-term classes into the main-page list field, which the empty check
            // below and updateTaskTime and updateTaskName read.
            bean.setTeacherMainpageInfoList(bean.getLastTermClassInfoList());
            homePageTaskListv2 = bean;
            // A new adapter is built for every non-empty response; its click listener records the
            // positions the update callbacks use later.
            adapter = new HomePageTaskAdapter(this, taskType, homePageTaskListv2, new CommentInterface.TaskStatuClikcListener() {
                @Override
                public void onClicked(int groupPosition, int childPosition, TaskInfoBean item) {
                    changePosition = childPosition;
                    groupPostion = groupPosition;
                    String taskId = item.getId();
                    String workTitle = item.getName();
                    // Menus: type 3 items get "link ability" only when the ability flag is 1, and
                    // get publish or unpublish by publish state; type 1 items get "set scores"
                    // only when the comment is "赋分作业". Any other type opens no menu. For example,
                    // type 3 with ability 0 and published 1 gives six items ending in unpublish
                    // and delete.
                    if (item.getType()==3 && item.getAbilityAttainmentEnable()==1 && item.getPublishResult()==0){
                        showPopupWindow(LastSemesterDataActivity.this,taskId,workTitle,item,"修改作业标题","标记知识点","关联能力素养","统一讲解","下载数据","发布成绩","删除作业");
                    }

                    if (item.getType()==3 && item.getAbilityAttainmentEnable()==1 && item.getPublishResult()==1){
                        showPopupWindow(LastSemesterDataActivity.this,taskId,workTitle,item,"修改作业标题","标记知识点","关联能力素养","统一讲解","下载数据","取消发布成绩","删除作业");
                    }

                    if (item.getType()==3 && item.getAbilityAttainmentEnable()==0 && item.getPublishResult()==0){
                        showPopupWindow(LastSemesterDataActivity.this,taskId,workTitle,item,"修改作业标题","标记知识点","统一讲解","下载数据","发布成绩","删除作业");
                    }
                    if (item.getType()==3 && item.getAbilityAttainmentEnable()==0 && item.getPublishResult()==1){
                        showPopupWindow(LastSemesterDataActivity.this,taskId,workTitle,item,"修改作业标题","标记知识点","统一讲解","下载数据","取消发布成绩","删除作业");
                    }

                    if (item.getType() == 1 && TextUtils.equals(item.getComment(), "赋分作业") ) {
                        showPopupWindow(LastSemesterDataActivity.this, taskId, workTitle, item, "催交练习", "修改作业截止时间","修改作业标题","设置分值和客观题答案","给其他班级布置此作业", "删除作业");
                    }

                    if (item.getType() == 1 && !TextUtils.equals(item.getComment(), "赋分作业") ) {
                        showPopupWindow(LastSemesterDataActivity.this, taskId, workTitle, item, "催交练习", "修改作业截止时间","修改作业标题","给其他班级布置此作业", "删除作业");
                    }


                }
            },uid);
            // A new header view is inflated for each new adapter.
            View heardView = getLayoutInflater().inflate(R.layout.layout_homepage_header, null);
            adapter.addHeaderView(heardView);
            this.rv_task.setAdapter(adapter);
        } else {
            // Replacing the stored object keeps later reads from seeing the previous response's
            // classes.
            homePageTaskListv2 = new HomePageTaskListv2();
            this.rv_task.setAdapter(null);
        }
        // The empty view is decided from the stored list, so it shows after both an empty response
        // and a null one.
        if (homePageTaskListv2 == null ||
                homePageTaskListv2.getTeacherMainpageInfoList() == null ||
                homePageTaskListv2.getTeacherMainpageInfoList().size() <= 0) {
            linearEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("还没有历史作业哦！");
        }else {
            linearEmpty.setVisibility(View.GONE);
        }

    }


    /**
     * Lists params as menu items and dispatches on the chosen label's text, so each label must
     * match a case exactly; unmatched text does nothing.
     */
    private void showPopupWindow(final Context context, final String taskId, final String workTitle, final TaskInfoBean taskInfoBean, String... params) {

        new MaterialDialog.Builder(context).title(workTitle).items(params).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                switch (text.toString()) {
                    case "修改作业标题":
                        showChangeTitleDialog(context, taskId, workTitle);
                        break;
                    case "统一讲解":
                        TestUnifiedVoiceExplanationActivity.show(LastSemesterDataActivity.this,taskId,taskInfoBean.getName());
                        break;
                    case "标记知识点":
                        WordPaperDetailActivity.show(LastSemesterDataActivity.this,taskInfoBean.getName(),taskId);
                        break;
                    case "关联能力素养":
                        WordPaperDetailActivity.show(LastSemesterDataActivity.this,taskInfoBean.getName(),taskId);
                        break;
                    case "给其他班级布置此作业":
                        // For type 3 tasks this choice opens the title dialog and stops; the type
                        // 3 menus built above do not offer it.
                        if (taskInfoBean.getType() == 3) {
                            showChangeTitleDialog(context, taskId, workTitle);
                            break;
                        }
                        Intent intent = new Intent(context, TchConfirmAssignActivity.class);
                        // REGION is 1, and comment is 1 for "赋分作业" tasks, 2 otherwise.
                        intent.putExtra("REGION", 1);
                        if (taskInfoBean != null) {
                            intent.putExtra("isOral", taskInfoBean.getIsOralCalculation());
                        }
                        if (TextUtils.equals(taskInfoBean.getComment(),"赋分作业")){
                            intent.putExtra("comment",1);
                        }else {
                            intent.putExtra("comment",2);
                        }
                        intent.putExtra("TASK_ID", taskId);
                        startActivity(intent);
                        break;
                    case "修改作业截止时间":
                        // The shared picker's listener is set again on every use, so it captures
                        // the current taskId.
                        if (pwChangeTime == null) {
                            pwChangeTime = new TimePickerView(context, TimePickerView.Type.ALL);
                        }
                        // The picker opens at DateUtil.getNextAssignTime.
                        pwChangeTime.setTime(DateUtil.getNextAssignTime());
                        pwChangeTime.show();
                        pwChangeTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date) {
                                // A date that fails DateUtil.compareNow only shows a toast;
                                // otherwise the formatted date goes to the presenter.
                                if (!DateUtil.compareNow(date)) {
                                    Toast.makeText(context, "作业截止时间必须大于当前时间", Toast.LENGTH_SHORT).show();
                                } else {
                                    presenter.changeTaskEndTime(taskId, DateUtils.formatDateTime(date));
                                }
                            }
                        });
                        break;
                    case "下载数据":
                        // The returned dialog is kept in loadUrl so getUrl can dismiss it.
                        loadUrl = DialogUtils.loadExportStatistics(LastSemesterDataActivity.this, new CommentInterface.IExportStatistics() {
                            @Override
                            public void selector(boolean isExportGrade, boolean isExportClass) {
                                presenter.loadExportStatistics(taskId, isExportGrade, isExportClass);
                            }
                        });
                        break;
                    case "催交练习":
                        // Goes straight to the service through notifySubmit instead of the
                        // presenter.
                        notifySubmit(taskInfoBean.getId());
                        break;
                    case "设置分值和客观题答案":
                        AssignOptionsSetScoreActivity.show(LastSemesterDataActivity.this, taskId, true);
                        break;
                    case "发布成绩":
                        presenter.publishResult(taskId);
                        break;
                    case "取消发布成绩":
                        presenter.unPublishResult(taskId);
                        break;
                    case "删除作业":
                        // Either button dismisses the dialog; only tv_right triggers the delete
                        // request.
                        sendTask = DialogUtils.generalDialog(LastSemesterDataActivity.this, true, "确认删除此作业", "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (sendTask != null) {
                                    sendTask.dismiss();
                                }
                                if (v.getId() == R.id.tv_right) {
                                    presenter.deleteTask(taskId);
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * Builds the body from the task id, uses the "T_TOKEN" preference as the token, runs the call
     * on the IO scheduler and handles results on the main thread. Any onNext shows the success
     * toast whatever the Boolean holds; an error shows its message.
     */
    private void notifySubmit(String id) {
        Map<String, String> map = Util.parseBody(new UrgeTaskPostBody(LastSemesterDataActivity.this, id));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(LastSemesterDataActivity.this, "T_TOKEN")).create(TeacherService.class).
                urgeTask(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Util.toastString(LastSemesterDataActivity.this, e.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                Util.toastString(LastSemesterDataActivity.this, "催交作业成功");
            }
        });
    }


    /**
     * An empty title keeps the dialog open and sends nothing; otherwise the dialog closes and the
     * new title goes to the presenter.
     */
    private void showChangeTitleDialog(final Context context, final String taskId, String title) {

        sendTask = DialogUtils.commonEditDialog(LastSemesterDataActivity.this, true, "修改作业标题", title, "取消", "确定", new CommentInterface.ICreateGroupListener() {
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
     * 更新月份数据
     */
    public void updateMonthData(Context context) {
        // Requests the month list directly for the current userType and subjectId.
        Map<String, String> map = Util.parseBody(new GetMonthListPostBody(context, userType, subjectId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN")).create(TeacherService.class).getMonthList(map)

                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<TimeBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Util.toastString(context, e.getMessage());
            }

            @Override
            public void onNext(List<TimeBean> timeBeans) {
                // Only stores the result; year and month options are not rebuilt here.
                dateList = timeBeans;
            }
        });
    }

    /**
     * 初始化年份和月份选项
     */
    private void initOptionData() {
        // Example: entries (2023,9), (2023,10), (2024,1) give years [2023, 2024] and month lists
        // [[9, 10], [1]].
        List<Integer> years = new ArrayList<>();
        // 年份去重
        for (TimeBean bean : dateList) {
            if (!years.contains(bean.getYear())) {
                years.add(bean.getYear());
            }
        }

        for (int i = 0; i < years.size(); i++) {
            // The year is kept as the YearBean name string and parsed back to an int when months
            // are grouped below.
            YearBean yearBean = new YearBean(i, years.get(i) + "", "", "");
            options1Items.add(yearBean);
        }

        for (int j = 0; j < options1Items.size(); j++) {
            ArrayList<String> monthData = new ArrayList<>();

            for (int k = 0; k < dateList.size(); k++) {
                int year = Integer.valueOf(options1Items.get(j).getName());
                if (dateList.get(k).getYear() == year) {
                    monthData.add(dateList.get(k).getMonth() + "");
                }
            }
            options2Items.add(monthData);
        }
    }

    @Override
    public void getTimelistSuccess(List<TimeBean> dates) {
        // initOptionData reads dateList, so it is assigned first.
        dateList = dates;
        initOptionData();
        // The picker defaults to the first entry when the month list holds one.
        if (dateList != null && dateList.size() > 0) {
            // The last-term list is requested again once the month list has arrived.
            year = dateList.get(0).getYear();
            month = dateList.get(0).getMonth();
        }
        // 获取月份成功，获取上学期任务列表
        presenter.getLastTerm(uid, taskType);

    }

    @Override
    public void showTask(List<TaskInfoBean> data) {
        // Only hides the loading indicator; the data is not used.
        hideLoading();
    }

    @Override
    public void updateTaskTime(String time) {
        // Patches the item at the positions recorded by the last menu click and redraws, without a
        // reload.
        HomePageTaskListv2.TeacherMainpageInfoListBean beans = homePageTaskListv2.getTeacherMainpageInfoList().get(groupPostion);
        TaskInfoBean taskInfoBean = beans.getTaskList().get(changePosition);
        taskInfoBean.setEndTime(time);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateTaskName(String taskName) {
        HomePageTaskListv2.TeacherMainpageInfoListBean beans = homePageTaskListv2.getTeacherMainpageInfoList().get(groupPostion);
        TaskInfoBean taskInfoBean = beans.getTaskList().get(changePosition);
        taskInfoBean.setName(taskName);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSuccess() {
        // After a delete, both the month list and the task list are requested again.
        updateMonthData(this);
        presenter.getLastTerm(uid, taskType);
    }

    @Override
    public void showError(String msg) {
        // Stops a pull-to-refresh spinner so a failed refresh does not keep spinning.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        Util.toastString(this, msg);
    }

    @Override
    public void getUrl(ExportStatisticsBean bean) {
        // Opens the exported file's URL in a browser when present; otherwise a toast asks to
        // retry.
        loadUrl.dismiss();
        if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
            Util.openWbrowser(LastSemesterDataActivity.this, bean.getUrl());
        } else {
            ToastUtil.showToast("数据异常 请重新操作");
        }
    }

    @Override
    public void publishResult(Boolean aBoolean) {
        // Reloading makes the next menu offer the opposite publish action.
        ToastUtil.showToast("成绩发布成功");
        presenter.getLastTerm(uid, taskType);
    }

    @Override
    public void unPublishResult(Boolean aBoolean) {
        ToastUtil.showToast("成绩已取消发布");
        presenter.getLastTerm(uid, taskType);
    }
}
