/*
 * Shows a teacher's home screen: a header with avatar, name and three shortcuts, above an
 * expandable list that groups the teacher's tasks by month. Loading runs as a chain of presenter
 * requests answered through IMainView callbacks: showAndSave stores the teacher and calls
 * getTaskList to request the months, getTimelistSuccess rebuilds the month keys and requests the
 * first month, and showTask files the tasks and expands that group. Tasks live in map under a
 * year-month key, with timeList giving group order and dateList the matching TimeBeans, so the
 * three must stay index-aligned. A status click on a task records groupPosition and childPosition,
 * and the later update and delete callbacks edit the task at those indices.
 */
package cn.melnetra.android.teacher.newcode;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.ExportStatisticsBean;
import cn.melnetra.android.common.bean.HomePageTaskListv2;
import cn.melnetra.android.common.bean.SubjectInfosBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.bean.TimeBean;
import cn.melnetra.android.common.post.UrgeTaskPostBody;
import cn.melnetra.android.common.post.teacher.TchChangeAvatarPostBody;
import cn.melnetra.android.common.ui.DateUtil;
import cn.melnetra.android.common.ui.DateUtils;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.TaskListAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.listener.TaskStatuClikcListener;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.mark.CustomDialog;
import cn.melnetra.android.teacher.presenter.TchMainPresenter;
import cn.melnetra.android.teacher.reconstruct.person.ui.TchPersonInfoActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.AssignHomeworkActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchConfirmAssignActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchOfflineTaskActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchOnlineTaskActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchTaskReportActivity;
import cn.melnetra.android.teacher.reconstruct.wrong.ui.TchReviseManagerActivity;
import cn.melnetra.android.teacher.view.IMainView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements IMainView so the presenter created in onCreate can report results back through the
 * overridden callbacks.
 */
public class TchMainActivity extends BaseActivity implements IMainView {

    @Bind(R.id.tv_page_title)
    TextView pageTitle;
    /**
     * Bound to the person-info view's click; opens TchPersonInfoActivity with no extras.
     */
    @OnClick(R.id.tv_person_info)
    void gotoInfoPage(){
        Intent intent = new Intent(this, TchPersonInfoActivity.class);
        startActivity(intent);
    }
    @Bind(R.id.homework_list)
    ExpandableListView mListView;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Sent as the user type on every month and task request; nothing here changes it.
     */
    private int userType = 1;
    private TchMainPresenter presenter;
    private TeacherDetailBean detailBean;
    /**
     * Id of the teacher's first subject, set by getTaskList and reused by the group-click reloads.
     */
    private int subjectId;

    /**
     * Created on the first deadline change and reused afterwards.
     */
    TimePickerView pwTime;

    private String uid;
    private TaskListAdapter adapter;
    private CircleImageView headImage;
    private TextView personName;
    /**
     * Tasks per month, keyed by year, a dash and month. Entries are added or overwritten but never
     * cleared, so months from an earlier load keep their lists.
     */
    private Map<String, List<TaskInfoBean>> map = new HashMap<>();
    /**
     * Group order of the list: index i holds the map key for group i and matches dateList at index
     * i.
     */
    private List<String> timeList = new ArrayList<>();

    /**
     * Every task request sends page 0 and size 500, so each month is fetched as a single page of
     * up to 500 tasks.
     */
    private int page = 0;
    private int size = 500;

    private List<TimeBean> dateList;

    /**
     * True until showTask first creates the adapter; after that showTask only notifies it.
     */
    private boolean isFirst = true;
    /**
     * Index of the month group whose tasks were last requested; showTask stores each reply under
     * this group's key.
     */
    private int currentShowPosition = 0;
    /**
     * Set by the task status listener and read by updateTaskTime, updateTaskName and deleteSuccess
     * to find the task being edited. The group-click listener's parameter of the same name shadows
     * it.
     */
    private int groupPosition;
    private int childPosition;

    /**
     * Last title entered in the change-title dialog.
     */
    private String content;
    /**
     * Kept so updateTaskName can dismiss the dialog once the new title is confirmed, because the
     * confirm button leaves it open.
     */
    private CustomDialog changeTitledialog;
    /**
     * Must equal the code the permission proxy switches on (2), so that grant, denial and
     * rationale reach the annotated methods below.
     */
    private static final int REQUECT_CODE_SDCARD = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle("");

        // If this returns true, the request is left to the rationale path, whose handler
        // whyNeedSdCard asks for the same permission; otherwise it is requested here.
        if (!MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_SDCARD)) {
            MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        presenter = new TchMainPresenter(this, this);
        // The teacher info request below is keyed only by this stored UID.
        uid = SharedPrefsUtils.getStringPreference(this, "UID");
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        // A pull to refresh reloads the month list through getTaskList, which needs detailBean to
        // have been set by showAndSave.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTaskList();
            }
        });

        //获取老师信息
        showLoading();
        // The loading indicator stays up until showTask, or an empty month list in
        // getTimelistSuccess, hides it; showError leaves it showing.
        presenter.getCurrentTeacherInfo(uid);
        pageTitle.setText("作业");

        mListView.setGroupIndicator(null);
        // Handles expansion by hand and returns true, so the list's own toggle never runs.
        // Clicking the open group collapses it. Clicking it while closed reloads its month.
        // Clicking another group closes the open one, expands the new one, requests its month and
        // makes it current.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (currentShowPosition == groupPosition) {
                    if (mListView.isGroupExpanded(currentShowPosition)) {
                        mListView.collapseGroup(groupPosition);
                    } else {
                        showLoading();
                        // This branch does not expand the group; the expandGroup call in showTask
                        // opens it once the tasks arrive.
                        presenter.getTaskList(userType, subjectId,
                                dateList.get(groupPosition).getYear(),
                                dateList.get(groupPosition).getMonth(), page, size);
                    }
                } else {
                    if (mListView.isGroupExpanded(currentShowPosition)) {
                        mListView.collapseGroup(currentShowPosition);
                        mListView.expandGroup(groupPosition);
                        showLoading();
                        presenter.getTaskList(userType, subjectId,
                                dateList.get(groupPosition).getYear(),
                                dateList.get(groupPosition).getMonth(), page, size);
                        currentShowPosition = groupPosition;
                    } else {
                        mListView.expandGroup(groupPosition);
                        showLoading();
                        presenter.getTaskList(userType, subjectId,
                                dateList.get(groupPosition).getYear(),
                                dateList.get(groupPosition).getMonth(), page, size);
                        currentShowPosition = groupPosition;
                    }
                }
                return true;
            }
        });

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Finds the task through the month key at groupPosition in timeList, so timeList
                // and map must hold that group when a child is clicked.
                TaskInfoBean taskInfoBean = map.get(timeList.get(groupPosition)).get(childPosition);
                int type = taskInfoBean.getType();
                // Type 1 opens the online task screen with TYPE 1; every other type opens the
                // offline screen with TYPE 0.
                if (type == 1) {
                    Intent intent = new Intent(TchMainActivity.this, TchOnlineTaskActivity.class);
                    intent.putExtra("TASK", taskInfoBean);
                    intent.putExtra("TASK", taskInfoBean);
                    intent.putExtra("TYPE", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(TchMainActivity.this, TchOfflineTaskActivity.class);
                    intent.putExtra("TASK", taskInfoBean);
                    intent.putExtra("TYPE", 0);
                    startActivity(intent);
                }
                return true;
            }
        });

        // The header holds the avatar and name that showAndSave fills, plus three shortcut rows.
        // It is added here, before any adapter is set in getTimelistSuccess or showTask.
        View headerView = View.inflate(this, R.layout.header_main, null);
        headImage = (CircleImageView) headerView.findViewById(R.id.headerImageView);
        personName = (TextView) headerView.findViewById(R.id.nameTextView);
        mListView.addHeaderView(headerView);

        //布置作业
        RelativeLayout assign = (RelativeLayout) headerView.findViewById(R.id.assignLayout);
        assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TchMainActivity.this, AssignHomeworkActivity.class);
                startActivity(intent);
            }
        });
        //作业批阅
        RelativeLayout reviset = (RelativeLayout) headerView.findViewById(R.id.reviseLayout);
        reviset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TchMainActivity.this, TchReviseManagerActivity.class);
                startActivity(intent);
            }
        });
        //作业分析
        RelativeLayout report = (RelativeLayout) headerView.findViewById(R.id.reportLayout);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TchMainActivity.this, TchTaskReportActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reached through the permission proxy when a rationale is due; it repeats the storage request
     * without showing any explanation.
     */
    @ShowRequestPermissionRationale(REQUECT_CODE_SDCARD)
    public void whyNeedSdCard() {
        MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions passes the result to the proxy, which calls requestSdcardSuccess or
        // requestSdcardFailed for code 2.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
    }

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        Toast.makeText(this, "DENY ACCESS SDCARD!", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutResource() {
        // activity_tch_main is the current home tab's layout (HomePageTaskFragment)
        return R.layout.activity_tch_main_v2;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void getTaskListV2(HomePageTaskListv2 task) {

    }

    @Override
    public void unPublishResult(Boolean success) {

    }

    @Override
    public void publishResult(Boolean success) {

    }

    @Override
    public void getUrl(ExportStatisticsBean url) {

    }

    /**
     * Stores the bean for getTaskList, saves it through TeacherUserBiz, shows the avatar and name,
     * then starts the month load.
     */
    @Override
    public void showAndSave(TeacherDetailBean teacherDetailBean) {
        detailBean = teacherDetailBean;
        TeacherUserBiz.saveCurrentTch(this, teacherDetailBean);
        String headImageUrl = teacherDetailBean.getHeadImage();
        String realName = teacherDetailBean.getRealName();
        // An empty or null head image URL shows the bundled default avatar and loads nothing.
        if (TextUtils.isEmpty(headImageUrl)){
            headImage.setImageResource(R.drawable.icon_teacher_header);
        }else {
            Glide.with(this)
                    .load(ImageUtil.getAvatarUrl(headImageUrl))
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(headImage);
        }

        personName.setText(realName);
        // getTaskList depends on the detailBean assigned at the top of this method.
        getTaskList();
    }

    /**
     * An empty list only ends loading and sets a fresh adapter over map and timeList, which this
     * branch leaves as they were. Otherwise timeList is rebuilt, dateList is aligned with it and
     * the first month is requested. Any exception, such as one from a null list, is only logged
     * under the tag tch_main.
     */
    @Override
    public void getTimelistSuccess(List<TimeBean> list) {
        try {
            if (list.size() == 0) {
                hideLoading();
                swipeRefreshLayout.setRefreshing(false);
                adapter = new TaskListAdapter(this, map, timeList, listener);
                mListView.setAdapter(adapter);
            } else {
                if (adapter != null) {
                    // Collapses the group left open by the previous load before the indices are
                    // rebuilt.
                    mListView.collapseGroup(currentShowPosition);
                }
                currentShowPosition = 0;
                timeList.clear();
                for(TimeBean timeBean : list){
                    // A TimeBean with year Y and month M gives the key "Y-M"; showTask and the
                    // click handlers look tasks up by this same string.
                    String timeString = timeBean.getYear()+"-"+timeBean.getMonth();
                    // Keys already present keep their tasks; timeList is rebuilt in the order of
                    // list so group indices match dateList. map is never cleared.
                    if (!map.containsKey(timeString)) {
                        map.put(timeString, new ArrayList<TaskInfoBean>());
                    }
                    timeList.add(timeString);
                }

                dateList = list;
                // The first month is loaded first, matching currentShowPosition 0.
                presenter.getTaskList(userType, subjectId, list.get(0).getYear(), list.get(0).getMonth(), page, size);
            }
        } catch (Exception e) {
            Util.loge("tch_main", "e = " + e.getMessage());
        }
    }

    @Override
    public void showTask(List<TaskInfoBean> list) {
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        // Replaces any earlier list for the month at currentShowPosition.
        map.put(timeList.get(currentShowPosition), list);
        // The first reply creates and sets the adapter over map and timeList; later replies only
        // notify it.
        if (isFirst) {
            adapter = new TaskListAdapter(TchMainActivity.this, map, timeList, listener);
            mListView.setAdapter(adapter);
            // This expansion is what opens a group that was clicked while collapsed.
            mListView.expandGroup(currentShowPosition);
            isFirst = false;
        } else {
            adapter.notifyDataSetChanged();
            mListView.expandGroup(currentShowPosition);
        }
    }

    /**
     * Edits the task in place, at the groupPosition and childPosition the status listener stored,
     * then refreshes the list.
     */
    @Override
    public void updateTaskTime(String endTime) {
        TaskInfoBean taskInfoBean = map.get(timeList.get(groupPosition)).get(childPosition);
        taskInfoBean.setEndTime(endTime);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateTaskName(String title) {
        // Null if no title dialog has been opened yet.
        if (changeTitledialog != null) {
            changeTitledialog.dismiss();
        }
        TaskInfoBean taskInfoBean = map.get(timeList.get(groupPosition)).get(childPosition);
        taskInfoBean.setName(title);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSuccess() {
        // childPosition is an int, so List.remove(int) removes by index: with childPosition 2, the
        // third task of that month disappears.
        List<TaskInfoBean> list = map.get(timeList.get(groupPosition));
        list.remove(childPosition);
        map.put(timeList.get(groupPosition), list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {
        Util.toastString(this, error);
    }

    /**
     * Passed to every TaskListAdapter. It records which group and child was tapped, so the later
     * presenter callbacks can find the same task, then opens the action menu.
     */
    private TaskStatuClikcListener listener = new TaskStatuClikcListener() {
        @Override
        public void onClicked(int group, int child, TaskInfoBean taskInfoBean) {
            groupPosition = group;
            childPosition = child;
            String taskId = taskInfoBean.getId();
            String name = taskInfoBean.getName();
            showPopupWindow(TchMainActivity.this, taskId, name,taskInfoBean);
        }
    };

    /**
     * Action menu for one task. By position, the items are: 0 delete after confirmation, 1 assign
     * the task to other classes, 2 change the deadline, 3 urge submission, 4 change the title.
     */
    private void showPopupWindow(final Context context, final String taskId, final String workTitle, final TaskInfoBean taskInfoBean) {

        new MaterialDialog.Builder(context)
                .title(workTitle)
                .items("删除作业", "给其他班级布置此作业","修改作业截止时间", "催交作业","修改作业标题")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, final int position, CharSequence text) {
                        switch (position){
                            case 0:
                                new MaterialDialog.Builder(context)
                                        .content("确认要删除此作业?")
                                        .positiveText("确认")
                                        .negativeText("取消")
                                        .onAny(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // POSITIVE is DialogAction's first constant, so only
                                                // the confirm button deletes; any other button does
                                                // nothing.
                                                if (which.ordinal() == 0){
                                                    presenter.deleteTask(taskId);
                                                }
                                            }
                                        })
                                        .show();
                                break;
                            case 1:
                                Intent intent = new Intent(context, TchConfirmAssignActivity.class);
                                intent.putExtra("REGION", 1);
                                intent.putExtra("TASK_ID", taskId);
                                startActivity(intent);
                                break;
                            case 2:{
                                if (pwTime == null) {
                                    pwTime = new TimePickerView(context, TimePickerView.Type.ALL);
                                }
                                // Each opening starts the picker at DateUtil.getNextAssignTime,
                                // not at the task's current deadline.
                                pwTime.setTime(DateUtil.getNextAssignTime());
                                pwTime.show();
                                // The listener is replaced on every opening, so the shared picker
                                // sends the task id chosen this time.
                                pwTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                                    @Override
                                    public void onTimeSelect(Date date) {
                                        // A time for which compareNow returns false is rejected
                                        // with a toast; any other time is formatted by
                                        // DateUtils.formatDateTime and sent.
                                        if (!DateUtil.compareNow(date)){
                                            Toast.makeText(context, "作业截止时间必须大于当前时间", Toast.LENGTH_SHORT).show();
                                        }
                                        else {
                                            presenter.changeTaskEndTime(taskId, DateUtils.formatDateTime(date));
                                        }
                                    }
                                });
                                break;
                            }
                            case 3:{
                                // taskInfoBean.getId() gives the same value as taskId here.
                                notifySubmit(taskInfoBean.getId());
                                break;
                            }
                            case 4:{
                                showChangeTitleDialog(context, taskId, workTitle);
                                break;
                            }
                            default:
                                break;
                        }

                    }
                })
                .show();
    }

    /**
     * Urges submission of one task through the service directly rather than through the presenter,
     * so the outcome appears only as a toast and reaches no IMainView callback.
     */
    private void notifySubmit(String taskId){
        UrgeTaskPostBody body = new UrgeTaskPostBody(this, taskId);
        // This local map holds the request parameters and shadows the task map field.
        Map<String, String> map = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        Observable<Boolean> observable = NewApi.getCommonAdapterWithToken(token)
                .create(TeacherService.class)
                .urgeTask(map);
        // The call runs on the IO scheduler and results arrive on the main thread, where the
        // toasts are shown.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(TchMainActivity.this, e.getMessage());
                    }

                    // The Boolean is not inspected; any value that arrives shows the success
                    // toast.
                    @Override
                    public void onNext(Boolean aBoolean) {
                        Util.toastString(TchMainActivity.this, "催交作业成功");
                    }
                });
    }

    /**
     * Opens the title editor filled with the current title. Confirm stores the entered text in
     * content and sends it, leaving the dialog open until updateTaskName dismisses it; cancel just
     * dismisses.
     */
    private void showChangeTitleDialog(final Context context, final String taskId, final String title) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        changeTitledialog = builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        content = builder.getContent();
                        presenter.changeTaskTitle(taskId, content);
                    }
                }).setMessage("修改作业标题").setContent(title).create();
        changeTitledialog.show();
    }

    /**
     * Needs detailBean from showAndSave with at least one subject. Only the first subject is used,
     * and its id is kept in subjectId for later group reloads.
     */
    public void getTaskList() {
        SubjectInfosBean subjectInfosBean = detailBean.getSubjectInfos().get(0);
        subjectId = subjectInfosBean.getId();
        presenter.getMonthList(userType, subjectId);
    }


    /**
     * Applies an avatar-change body the same way showAndSave does: an empty head image shows the
     * default drawable, otherwise the avatar URL is loaded with full disk caching.
     */
    public void onEventMainThread(TchChangeAvatarPostBody body){
        if (TextUtils.isEmpty(body.getHeadImage())){
            headImage.setImageResource(R.drawable.icon_teacher_header);
        }
        else {
            String avatarUrl = ImageUtil.getAvatarUrl(body.getHeadImage());
            Glide.with(this)
                    .load(avatarUrl)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(headImage);
        }
    }
}
