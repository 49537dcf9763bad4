/*
 * Shows a teacher's home-page task list under a banner carousel, with a per-task menu that
 * renames, reschedules, urges, publishes, exports or deletes a task. onActivityCreated starts the
 * loads through TchMainPresenter and direct TeacherService calls, and the presenter answers
 * through the IMainView callbacks here. Teacher info leads to the month list, which triggers
 * another task-list request. A task click records its group and row in fields; the title and
 * end-time callbacks later use them to patch the list in place, while deletes and publish changes
 * reload it. Pull-to-refresh reloads the banners and the tasks.
 */
package cn.melnetra.android.teacher.reconstruct.login.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.ExportStatisticsBean;
import cn.melnetra.android.common.bean.GetBanners;
import cn.melnetra.android.common.bean.HomePageTaskListv2;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.bean.TimeBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.UrgeTaskPostBody;
import cn.melnetra.android.common.post.teacher.GetBannersPostBody;
import cn.melnetra.android.common.ui.DateUtil;
import cn.melnetra.android.common.ui.DateUtils;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.activity.WebViewActivity;
import cn.melnetra.android.teacher.adapter.HomePageTaskAdapter;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.TchMainPresenter;
import cn.melnetra.android.teacher.reconstruct.login.ui.MainActivity;
import cn.melnetra.android.teacher.reconstruct.oral.activity.HomeworkOralActivity;
import cn.melnetra.android.teacher.reconstruct.task.fragment.TchBookListGradeActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.AssignHomeworkActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.AssignOptionsSetScoreActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchConfirmAssignActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TestUnifiedVoiceExplanationActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.WordPaperDetailActivity;
import cn.melnetra.android.teacher.view.IMainView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.donkingliang.banner.CustomBanner;

import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements IMainView so that TchMainPresenter can deliver results to the callback methods below.
 * The view fields are package-private so the binder can assign them.
 */
public class HomePageTaskFragment extends BaseFragment implements IMainView {
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView tvSetTask;
    RecyclerView rv_task;//作业列表数据
    CustomBanner banner;
    TextView tvEmpty;
    LinearLayout emptyLayout;
    NestedScrollView scrollView;
    /**
     * One field is shared by the delete confirmation, the title editor and the assign dialog. Each
     * new dialog replaces the previous reference, and the click handlers dismiss whichever dialog
     * is current.
     */
    private Dialog sendTask;
    private HomePageTaskAdapter adapter;
    private TchMainPresenter presenter;
    private List<TimeBean> dateList;
    private TeacherDetailBean detailBean;
    private int subjectId;
    private int year;
    private int month;
    private MainActivity mActivity;
    /**
     * A fixed user type passed to getMonthList; nothing in this class changes it.
     */
    private int userType = 1;
    private HomePageTaskFragment instance;
    private String uid;
    List<GetBanners> bannerBean;
    private TimePickerView pwChangeTime;
    /**
     * Holds the last result that had a class list. updateTaskTime and updateTaskName edit its
     * entries in place and then notify the adapter, which was given this same object.
     */
    private HomePageTaskListv2 homePageTaskListv2 = new HomePageTaskListv2();
    /**
     * changePosition and groupPostion hold the row and group of the task whose menu was opened
     * most recently. The end-time and title callbacks use them to find the entry to patch.
     */
    private int changePosition;
    private int groupPostion;
    /**
     * The export-choice dialog; getUrl dismisses it when the export result arrives.
     */
    private Dialog loadUrl;
    /**
     * Copied from the TYPE argument. Value 3 hides the set-task button, and the value is sent with
     * every task-list request and passed to the adapter.
     */
    private int taskType;

    public HomePageTaskFragment() {
    }

    /**
     * The type is stored under TYPE and read back in onActivityCreated. A null argument throws
     * when putInt unboxes it.
     */
    public static HomePageTaskFragment newInstance(Integer type) {
        HomePageTaskFragment fragment = new HomePageTaskFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 弹出popupInfo
     *
     * @param context
     * @param taskId
     * @param workTitle
     * @param taskInfoBean
     * @param items
     */
    private void showPopupWindow(Context context, final String taskId, final String workTitle, TaskInfoBean taskInfoBean, String... items) {
        // Lists the given labels under the task name and acts on the chosen label's text. Each
        // label passed in by the click listener must match a case exactly; an unmatched label does
        // nothing.
        new MaterialDialog.Builder(context)
                .title(workTitle)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        switch (text.toString()) {
                            // Both urge labels send the same urge request for the task's id.
                            case "催交练习":
                            case "催交作业"://催交作业
                                notifySubmit(taskInfoBean.getId());
                                break;
                            case "给其他班级布置此作业"://给其他班级布置此作业

                                if (taskInfoBean.getType() == 3) {
                                    showChangeTitleDialog(context, taskId, workTitle);
                                } else {
                                    // Opens the confirm-assign screen for the same task. The
                                    // comment extra is 1 when the task's comment equals 赋分作业 and 2
                                    // otherwise, so a task with any other comment sends 2.
                                    Intent intent = new Intent(context, TchConfirmAssignActivity.class);
                                    intent.putExtra("REGION", 1);
                                    if (taskInfoBean != null) {
                                        intent.putExtra("isOral", taskInfoBean.getIsOralCalculation());
                                    }
                                    if (TextUtils.equals(taskInfoBean.getComment(), "赋分作业")) {
                                        intent.putExtra("comment", 1);
                                    } else {
                                        intent.putExtra("comment", 2);
                                    }
                                    intent.putExtra("TASK_ID", taskId);
                                    HomePageTaskFragment.this.startActivity(intent);
                                }
                                break;
                            case "修改作业标题"://修改作业标题
                                showChangeTitleDialog(context, taskId, workTitle);
                                break;
                            case "修改作业截止时间":
                                // The picker is built on first use and then reused. Each opening
                                // resets its time to DateUtil.getNextAssignTime and replaces the
                                // listener, so the selected time applies to the taskId of the
                                // latest menu.
                                if (pwChangeTime == null) {
                                    pwChangeTime = new TimePickerView(context, TimePickerView.Type.ALL);
                                }
                                pwChangeTime.setTime(DateUtil.getNextAssignTime());
                                pwChangeTime.show();
                                pwChangeTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                                    @Override
                                    public void onTimeSelect(Date date) {
                                        // A time that DateUtil.compareNow does not accept as later
                                        // than now is rejected with a toast. Otherwise the
                                        // formatted time goes to the presenter, and its success
                                        // reaches updateTaskTime.
                                        if (!DateUtil.compareNow(date)) {
                                            Toast.makeText(context, "作业截止时间必须大于当前时间", Toast.LENGTH_SHORT).show();
                                        } else {
                                            presenter.changeTaskEndTime(taskId, DateUtils.formatDateTime(date));
                                        }
                                    }
                                });
                                break;
                            case "删除作业"://删除作业
                                // Any button closes the confirmation, but only the right-hand
                                // button deletes; deleteSuccess then reloads the list.
                                sendTask = DialogUtils.generalDialog(mActivity, true, "确认删除此作业",
                                        "取消", "确定",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(final View v) {
                                                if (sendTask != null) {
                                                    sendTask.dismiss();
                                                }
                                                if (v.getId() == R.id.tv_right) {
                                                    presenter.deleteTask(taskId);
                                                }
                                            }
                                        });
                                break;
                            // This label and the next one both open the same detail screen with
                            // the task's name and id.
                            case "标记知识点":
                                WordPaperDetailActivity.show(getActivity(), taskInfoBean.getName(), taskId);
                                break;
                            case "关联能力素养":
                                WordPaperDetailActivity.show(getActivity(), taskInfoBean.getName(), taskId);
                                break;
                            case "统一讲解":
                                //统一讲解
                                TestUnifiedVoiceExplanationActivity.show(getActivity(), taskId, taskInfoBean.getName());
                                break;
                            case "下载数据":
                                //下载数据
                                loadUrl = DialogUtils.loadExportStatistics(mActivity, new CommentInterface.IExportStatistics() {
                                    @Override
                                    public void selector(boolean isExportGrade, boolean isExportClass) {
                                        presenter.loadExportStatistics(taskId, isExportGrade, isExportClass);
                                    }
                                });
                                break;
                            // Publishing and cancelling answer in publishResult and
                            // unPublishResult. Both reload the list, so each task's publish state,
                            // and with it the menu the task offers, comes from fresh data.
                            case "发布成绩":
                                presenter.publishResult(taskId);
                                break;
                            case "取消发布成绩":
                                presenter.unPublishResult(taskId);
                                break;
                            case "设置分值和客观题答案":
                                AssignOptionsSetScoreActivity.show(getActivity(), taskId, true);
                                break;
                        }

                    }
                })
                .show();
    }

    /**
     * 催交作业
     *
     * @param taskId
     */
    private void notifySubmit(String taskId) {
        // Builds the form from UrgeTaskPostBody and sends it with the token saved under T_TOKEN.
        // The request runs on the io scheduler and results come back on the main thread, so the
        // toasts can touch the UI.
        Map<String, String> map = Util.parseBody(new UrgeTaskPostBody(mActivity, taskId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(mActivity, "T_TOKEN"))
                .create(TeacherService.class)
                .urgeTask(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // A failed urge request shows only the throwable's message; no retry is made.
                Util.toastString(mActivity, throwable.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                Util.toastString(mActivity, "催交作业成功");
            }
        });
    }


    /**
     * 获取banner
     */
    private void getBanners() {
        // Called on first load and on every pull-to-refresh, using the same token pattern as
        // notifySubmit.
        Map<String, String> map = Util.parseBody(new GetBannersPostBody(mActivity, 0));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(mActivity, "T_TOKEN"))
                .create(TeacherService.class)
                .getBanners(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<GetBanners>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                Util.toastString(mActivity, throwable.getMessage());
            }

            @Override
            public void onNext(List<GetBanners> bannerBeen) {

                // The list is kept in a field because setBanner reads it from there rather than
                // taking it as a parameter.
                bannerBean = bannerBeen;
                // A null or empty list hides the banner view instead of building an empty
                // carousel.
                if (bannerBean != null && bannerBean.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    setBanner();
                } else {
                    banner.setVisibility(View.GONE);
                }


            }
        });

    }

    private void setBanner() {
        // Each page is a plain ImageView that Glide fills from the entry's image URL, caching on
        // disk. FIT_XY is set on the view, while the load itself requests fitCenter.
        banner.setPages(new CustomBanner.ViewCreator<GetBanners>() {
            @Override
            public View createView(Context context, int i) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return imageView;
            }

            @Override
            public void updateUI(Context context, View view, int i, GetBanners data) {
                Glide.with(context)
                        .load(data.getImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .into(((ImageView) view));
            }
        }, bannerBean);
        // setBanner runs again on every refresh that returns banners, replacing the pages and
        // restarting the automatic turning.
        banner.startTurning(3000);
        banner.setScrollDuration(500);
        banner.setOnPageClickListener(new CustomBanner.OnPageClickListener<GetBanners>() {
            @Override
            public void onPageClick(int i, GetBanners data) {

                // A banner without a name does nothing when clicked. Otherwise its name becomes
                // the web page title and its url is loaded, with REGION 4 passed to the web
                // screen.
                if (!TextUtils.isEmpty(data.getName())) {
                    Intent webViewIntent = new Intent(mActivity, WebViewActivity.class);
                    webViewIntent.putExtra("REGION", 4);
                    webViewIntent.putExtra("title", data.getName());
                    webViewIntent.putExtra("url", data.getUrl());
                    startActivity(webViewIntent);
                }


            }
        });
    }

    /**
     * Pre-fills the editor with the current title. Empty input is ignored and leaves the dialog
     * open; other input closes it and asks the presenter to rename. A successful rename calls
     * updateTaskName for the task recorded at click time.
     */
    private void showChangeTitleDialog(Context context, final String taskId, String title) {

        sendTask = DialogUtils.commonEditDialog(mActivity, true, "修改作业标题",
                title, "取消", "确定", new CommentInterface.ICreateGroupListener() {
                    @Override
                    public void groupName(String groupName) {
                        if (!TextUtils.isEmpty(groupName)) {
                            if (sendTask != null) {
                                sendTask.dismiss();
                            }
                            presenter.changeTaskTitle(taskId, groupName);
                        }
                    }
                });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host activity to be MainActivity, and mActivity is used as the
        // context by every request and dialog below.
        mActivity = (MainActivity) getActivity();
        instance = HomePageTaskFragment.this;
        // getArguments is read without a null check, so the fragment must be created through
        // newInstance.
        taskType = (int) getArguments().get("TYPE");
        if (taskType == 3) {
            tvSetTask.setVisibility(View.GONE);
        } else {
            tvSetTask.setVisibility(View.VISIBLE);
        }
        // The presenter and uid must be set before the refresh listener and the first loads below,
        // because both use them.
        presenter = new TchMainPresenter(mActivity, instance);
        uid = SharedPrefsUtils.getStringPreference(mActivity, "UID");
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                getBanners();
                presenter.getHomePageTaskList(uid, taskType);

            }
        });
        // Three loads start together: teacher info, which leads on to the month list, the banners,
        // and the task list. The loading indicator is hidden when the task list or showTask
        // arrives.
        showLoading();
        presenter.getCurrentTeacherInfo(uid);
        getBanners();
        presenter.getHomePageTaskList(uid, taskType);
        rv_task.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mActivity));
    }


    /**
     * 获取老师信息
     */


    @Override
    public void showAndSave(TeacherDetailBean bean) {
        // Stores the teacher and saves it through TeacherUserBiz, then requests the month list for
        // the first subject via getTaskList.
        detailBean = bean;
        TeacherUserBiz.saveCurrentTch(mActivity, bean);
        getTaskList();
    }


    @Override
    public void getTaskListV2(HomePageTaskListv2 result) {
        // Both branches stop the refresh spinner. The list is shown only when the result and its
        // class list are non-null, and the adapter and footer are rebuilt on every load. A null
        // result or null list shows the empty layout with a prompt to assign work.
        hideLoading();
        if (result != null && result.getTeacherMainpageInfoList() != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            homePageTaskListv2 = result;
            emptyLayout.setVisibility(View.GONE);
            rv_task.setVisibility(View.VISIBLE);
            adapter = new HomePageTaskAdapter(mActivity, taskType, homePageTaskListv2, new CommentInterface.TaskStatuClikcListener() {
                @Override
                public void onClicked(int groupPostionR, int position, TaskInfoBean taskInfoBean) {
                    // The row and group are saved before the menu opens, so later end-time and
                    // title callbacks can find this task.
                    changePosition = position;
                    groupPostion = groupPostionR;
                    final String taskId = taskInfoBean.getId();
                    final String workTitle = taskInfoBean.getName();
                    // The menu depends on type, ability flag and publish state. Type 3 with flag 1
                    // adds ability linking, and the publish state chooses between publish and
                    // unpublish. Type 1 offers urging and deadline changes, plus score setup when
                    // the comment is 赋分作业. The conditions exclude one another, so at most one menu
                    // opens; any other combination, such as type 2, opens none.
                    if (taskInfoBean.getType() == 3 && taskInfoBean.getAbilityAttainmentEnable() == 1 && taskInfoBean.getPublishResult() == 0) {
                        showPopupWindow(mActivity, taskId, workTitle, taskInfoBean, "修改作业标题", "标记知识点", "关联能力素养", "统一讲解", "下载数据", "发布成绩", "删除作业");
                    }

                    if (taskInfoBean.getType() == 3 && taskInfoBean.getAbilityAttainmentEnable() == 1 && taskInfoBean.getPublishResult() == 1) {
                        showPopupWindow(mActivity, taskId, workTitle, taskInfoBean, "修改作业标题", "标记知识点", "关联能力素养", "统一讲解", "下载数据", "取消发布成绩", "删除作业");
                    }
                    if (taskInfoBean.getType() == 3 && taskInfoBean.getAbilityAttainmentEnable() == 0 && taskInfoBean.getPublishResult() == 0) {
                        showPopupWindow(mActivity, taskId, workTitle, taskInfoBean, "修改作业标题", "标记知识点", "统一讲解", "下载数据", "发布成绩", "删除作业");
                    }
                    if (taskInfoBean.getType() == 3 && taskInfoBean.getAbilityAttainmentEnable() == 0 && taskInfoBean.getPublishResult() == 1) {
                        showPopupWindow(mActivity, taskId, workTitle, taskInfoBean, "修改作业标题", "标记知识点", "统一讲解", "下载数据", "取消发布成绩", "删除作业");
                    }
                    if (taskInfoBean.getType() == 1 && TextUtils.equals(taskInfoBean.getComment(), "赋分作业")) {
                        showPopupWindow(mActivity, taskId, workTitle, taskInfoBean, "催交练习", "修改作业截止时间", "修改作业标题", "设置分值和客观题答案", "给其他班级布置此作业", "删除作业");
                    }
                    if (taskInfoBean.getType() == 1 && !TextUtils.equals(taskInfoBean.getComment(), "赋分作业")) {
                        showPopupWindow(mActivity, taskId, workTitle, taskInfoBean, "催交练习", "修改作业截止时间", "修改作业标题", "给其他班级布置此作业", "删除作业");
                    }
                }
            }, uid);
            // The footer is inflated without a parent, so it gets no layout params from the list.
            View footerView = mActivity.getLayoutInflater().inflate(R.layout.layout_homepage_footer, null);
            adapter.addFooterView(footerView);
            rv_task.setAdapter(adapter);
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            emptyLayout.setVisibility(View.VISIBLE);
            rv_task.setVisibility(View.GONE);
            tvEmpty.setText("还没有作业哦，请前往布置");
        }
    }

    @Override
    public void getTimelistSuccess(List<TimeBean> result) {
        // A null or empty month list is ignored. Otherwise the first entry sets year and month,
        // and the task list is requested again.
        if (result != null && result.size() > 0) {

            dateList = result;
            year = dateList.get(0).getYear();
            month = dateList.get(0).getMonth();
            presenter.getHomePageTaskList(uid, taskType);
        }
    }

    /**
     * 获取每月作业任务数量
     */
    @Override
    public void showTask(List<TaskInfoBean> beanList) {
        // Ends the loading indicator started in onActivityCreated, then matches the stored year
        // and month against dateList.
        hideLoading();
        updateTaskCount(year, month);
    }

    /**
     * 更新所选作业的截止时间
     */
    @Override
    public void updateTaskTime(String endTime) {
        // Patches the end time of the task at the recorded group and row instead of reloading. If
        // the list was reloaded in between, these positions index into the new data.
        homePageTaskListv2.getTeacherMainpageInfoList().get(groupPostion)
                .getTaskList().get(changePosition).setEndTime(endTime);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateTaskName(String name) {
        // Applies the same in-place patch to the title, using the positions from the last click.
        homePageTaskListv2.getTeacherMainpageInfoList().get(groupPostion).
                getTaskList().get(changePosition).setName(name);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSuccess() {
        // A deletion shifts row positions, so the whole list is reloaded instead of patched.
        presenter.getHomePageTaskList(uid, taskType);
    }

    private void updateTaskCount(int year, int month) {
        for (TimeBean timeBean : dateList) {
            if (year == timeBean.getYear() && month == timeBean.getMonth()) {
                break;
            }
        }
    }

    @Override
    public void showError(String msg) {
        // Stops a pending pull-to-refresh so the spinner does not stay up after a failed request,
        // then shows the message as a toast.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        Util.toastString(mActivity, msg);
    }

    @Override
    public void getUrl(ExportStatisticsBean exportStatisticsBean) {
        // Closes the export dialog, then opens the returned URL in a browser. A null bean or an
        // empty URL shows a data-error toast instead.
        loadUrl.dismiss();
        if (exportStatisticsBean != null && !TextUtils.isEmpty(exportStatisticsBean.getUrl())) {
            Util.openWbrowser(getActivity(), exportStatisticsBean.getUrl());
        } else {
            ToastUtil.showToast("数据异常 请重新操作");
        }
    }

    @Override
    public void publishResult(Boolean aBoolean) {
        ToastUtil.showToast("成绩发布成功");
        presenter.getHomePageTaskList(uid, taskType);
    }

    @Override
    public void unPublishResult(Boolean aBoolean) {
        ToastUtil.showToast("成绩已取消发布");
        presenter.getHomePageTaskList(uid, taskType);
    }


    //布置作业弹窗
    void sendTask() {
        // Each option closes the dialog first and then opens its screen. The two question sources
        // open AssignHomeworkActivity with their label, the synced option opens the book list, and
        // the oral option first sets homework_oral to true, which stays true afterwards.
        sendTask = DialogUtils.sendTask(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendTask.isShowing()) sendTask.dismiss();
                switch (v.getId()) {
                    case R.id.layout_wrong_topic:
                        AssignHomeworkActivity.show(mActivity, "错题重练");
                        break;
                    case R.id.layout_my_question:
                        AssignHomeworkActivity.show(mActivity, "我的题库");
                        break;
                    case R.id.layout_synchronous:
                        TchBookListGradeActivity.show(mActivity);
                        break;
                    case R.id.layout_oral:
                        boolean homeworkOral = SharedPrefsUtils.getBooleanPreference(mActivity, "homework_oral", false);
                        if (!homeworkOral) {
                            SharedPrefsUtils.setBooleanPreference(mActivity, "homework_oral", true);
                        }
                        HomeworkOralActivity.show(mActivity);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 按第一个科目获取月份列表
     */
    public void getTaskList() {
        // Uses only the first subject. A teacher with no subjects requests no month list from
        // here.
        if (detailBean.getSubjectInfos() != null && detailBean.getSubjectInfos().size() > 0) {
            subjectId = detailBean.getSubjectInfos().get(0).getId();
            presenter.getMonthList(userType, subjectId);
        }
    }


    /**
     * The layout resource supplied to BaseFragment; it must contain every id that
     * HomePageTaskFragment$$ViewBinder binds.
     */
    @Override
    public int setFragmentLayout() {

        return R.layout.activity_tch_main;
    }
}
