/*
 * Shows and drives the answer-sheet collection state of one task, using the task id, name and
 * collect mode passed in the launching intent. Each resume or pull-to-refresh asks the presenter
 * for objective question counts. That callback stores the counts and requests paper status, whose
 * callback refills the shared answer list and redraws the panels in showStuAnswers. The start
 * button and the photo tap both check permission and the stored count of questions without
 * answers. The start button then asks for a marking way, sends it through the presenter, and its
 * callback opens the camera or equipment screen that matches the mode.
 */
package cn.melnetra.android.teacher.reconstruct.collect.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.melnetra.android.common.bean.GetObjectiveQuestion;
import cn.melnetra.android.common.bean.GetPaperStatusBean;
import cn.melnetra.android.common.db.EasyToCollectBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.GlideRoundTransform;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.presenter.TaskCollectPresenter;
import cn.melnetra.android.teacher.reconstruct.collect.adapter.TaskCollectStuAnswersAdapter;
import cn.melnetra.android.teacher.reconstruct.task.ui.AcademicReportWebViewActivity;
import cn.melnetra.android.teacher.view.ITaskCollectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class TaskCollectActivity extends BaseActivity implements ITaskCollectView {

    /**
     * Mode values carried in the "TYPE" extra. They choose both the background image in initView
     * and the screen startTakePhoto opens.
     */
    public static final int AUCQUISITION_SUITE = 0;
    public static final int BONZI = 1;
    public static final int DESK_LAMP = 2;
    public static final int VALUE1 = 1;
    public static final int VALUE2 = 2;

    /**
     * These fields are filled by TaskCollectActivity$$ViewBinder.bind and cleared by its unbind.
     */
    ImageView imgTaskPhoto;
    View collect_permission;
    View collect_student;
    View mLayoutIdentify;
    TextView mTvLocalSum;
    ImageView mImgCollectBg;
    ImageView mImgLocal;
    ImageView mImgIdentify;
    RelativeLayout mRelateTitle;
    RecyclerView mRecycleViewAnswers;
    ImageView mImgSuccess;
    ImageView mImgAnim;
    TextView mTvStudent;
    TextView mTvStatus;

    private String taskId;
    private String taskName;
    /**
     * The adapter receives this same list instance. getPaperStatus clears and refills it in place
     * so notifyDataSetChanged sees the new rows; assigning a new list would leave the adapter
     * showing stale data.
     */
    private List<GetPaperStatusBean.StudentAnswersBean> answersBeans = new ArrayList<>();
    private TaskCollectStuAnswersAdapter mTaskCollectAadapter;
    private TaskCollectPresenter presenter;
    private Dialog dialog;
    SwipeRefreshLayout refreshLayout;

    /**
     * Stays 0 until the first question-count result arrives, so a tap before then passes the
     * missing-answer check.
     */
    private int questionCountWithoutAnswer = 0;
    private int questionCount = 0;
    /**
     * Holds -1 only until onCreate reads the extra, which defaults to AUCQUISITION_SUITE when
     * absent.
     */
    private int collectMode = -1;
    Button btn_start;

    /**
     * The extra keys must match the ones onCreate reads.
     */
    public static void show(Activity activity, String taskId, String taskName, int mode) {
        Intent intent = new Intent(activity, TaskCollectActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("NAME", taskName);
        intent.putExtra("TYPE", mode);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_task_collect;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBgWhite();
        // The presenter is created before initView because the refresh listener uses this field.
        // taskId and collectMode are read before initView, which switches on the mode.
        presenter = new TaskCollectPresenter(this, this);
        taskName = getIntent().getStringExtra("NAME");
        taskId = getIntent().getStringExtra("TASK_ID");
        collectMode = this.getIntent().getIntExtra("TYPE", AUCQUISITION_SUITE);
        Util.setFirstCollectRed(TeacherApplication.getInstance(), taskId);// 记录首次进入采集场景
        initView();
        // Asks for storage, camera and Bluetooth permissions. The click handlers check
        // isPermission before starting any capture.
        getPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH);
        initTitle(taskName);
        initTitleBarLeftIcon();
    }

    private void initView() {
        btn_start.setOnClickListener(this);
        mTvStatus.setOnClickListener(this);
        imgTaskPhoto.setOnClickListener(this);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getObjectiveQuestions(taskId);
            }
        });

        // A mode outside the three constants leaves the background image as the layout defines it.
        switch (collectMode) {
            case AUCQUISITION_SUITE:

                mImgCollectBg.setImageResource(R.drawable.scene_uncollect);
                break;
            case BONZI:

                mImgCollectBg.setImageResource(R.drawable.bonzi);
                break;
            case DESK_LAMP:

                mImgCollectBg.setImageResource(R.drawable.desk_lamp);
                break;
        }
    }

    /**
     * Dispatches on view id. The title_ll_left and img_title_right ids belong to the title bar set
     * up by initTitle and initTitleBarLeftIcon.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.img_title_right_1:
                CollectSetAnswerActivity.show(this, taskId, true, false);
                break;
            case R.id.img_title_right_2:
                // The right icons are reset to the plain report drawable before the click is
                // recorded, which clears the red marker that showStuAnswers may have shown.
                initTitleBarRightIcon(R.drawable.collect_answer, R.drawable.collect_report);
                Util.collectReportClick(TeacherApplication.getInstance(), taskId); // 缓存点击
                AcademicReportWebViewActivity.show(this, taskId, true);
                break;
            case R.id.tv_status:
                SceneListActivity.show(this, taskId, taskName);
                break;
            // A tap on the photo skips the marking-way dialog that btn_start shows and starts
            // capture directly once the checks pass.
            case R.id.img_task_photo:
                // 检查权限
                if (!isPermission()) {
                    ToastUtil.showToast("请先打开权限");
                    return;
                } else if (questionCountWithoutAnswer > 0) { // 失败面板显示
                    String message = "请设置答案后再开始拍照";
                    // Example: with 10 questions and 10 unanswered, the general prompt is kept.
                    // With 10 questions and 3 unanswered, the message names the 3 missing answers.
                    if (questionCountWithoutAnswer != questionCount) {
                        message = "该次测验还有" + questionCountWithoutAnswer + "题未设置答案，请上传答案后再开始拍照哦";
                    }
                    // The dialog is kept in a field so this listener can dismiss it and onDestroy
                    // can close it. Every button dismisses it, but only tv_right opens the
                    // answer-setting screen.
                    dialog = DialogUtils.generalDialog(this, true, message, "取消", "设置答案", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            switch (view.getId()) {
                                case R.id.tv_right: // 设置答案
                                    CollectSetAnswerActivity.show(TaskCollectActivity.this, taskId, false, true);
                                    break;
                            }
                        }
                    });
                } else { // 开始拍照
                    startTakePhoto();
                }
                break;
            case R.id.btn_start:
                if (!isPermission()) {//1.检查权限
                    ToastUtil.showToast("请先打开权限");
                    return;
                } else if (questionCountWithoutAnswer > 0) { // 2.失败面板显示
                    String message = "请设置答案后再开始拍照";
                    if (questionCountWithoutAnswer != questionCount) {
                        message = "该次测验还有" + questionCountWithoutAnswer + "题未设置答案，请上传答案后再开始拍照哦";
                    }
                    dialog = DialogUtils.generalDialog(this, true, message, "取消", "设置答案", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            switch (view.getId()) {
                                case R.id.tv_right: // 设置答案
                                    CollectSetAnswerActivity.show(TaskCollectActivity.this, taskId, false, true);
                                    break;
                            }
                        }
                    });

                } else { // 开始拍照
                    //3.设置判分方式
                    dialog = DialogUtils.markWayDialog(this, new CommentInterface.MarkWayListener() {
                        @Override
                        public void setMarkWay(boolean type) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            presenter.setMarkWay(taskId, type);
                        }
                    });
                }
                break;
        }
    }

    /**
     * SUITE opens the camera directly. BONZI and DESK_LAMP first open equipment configuration. Any
     * other mode does nothing.
     */
    private void startTakePhoto() {
        switch (collectMode) {
            case AUCQUISITION_SUITE:
                CameraActivity.show(this, taskId, taskName);
                break;
            case BONZI:
            case DESK_LAMP:
                CollectEquipmentConfigurationActivity.show(this, taskId, taskName);
                break;
        }
    }

    /**
     * Picks one of several panels from the paper status, the stored missing-answer count and the
     * images saved locally for this task. The report icon turns red when Util.showCollectRed
     * returns true for this task and answer count.
     */
    private void showStuAnswers(GetPaperStatusBean bean) {
        initTitleBarRightIcon(R.drawable.collect_answer,
                Util.showCollectRed(TeacherApplication.getInstance(), taskId, bean.getStudentAnswers().size()) ? R.drawable.collect_report_red : R.drawable.collect_report);
        // use litepal
        List<EasyToCollectBean> list = LitePal.where("taskId = ?", taskId).find(EasyToCollectBean.class);
        if (list == null) {
            list = new ArrayList<>();
        }
        collect_permission.setVisibility(View.GONE);
        // The capture panels appear only when every question has an answer and some images exist,
        // either locally or as uploaded images. Otherwise the else branch shows the setup panel.
        if (questionCountWithoutAnswer <= 0 && (list.size() != 0 || bean.getUploadedImageCount() != 0)) {
            imgTaskPhoto.setVisibility(View.VISIBLE);
            mImgSuccess.setImageResource(R.drawable.identify_successful);
            mRelateTitle.setVisibility(View.VISIBLE);
            mLayoutIdentify.setVisibility(View.GONE);
            mTvStatus.setVisibility(View.VISIBLE);
            mImgSuccess.setVisibility(View.VISIBLE);
            mTvStudent.setVisibility(View.VISIBLE);
            mImgAnim.setVisibility(View.GONE);
            // Both animations are loaded and stopped first so they start fresh. They are restarted
            // only in the uploading case below, and the casts require these drawables to be
            // AnimationDrawable.
            mImgAnim.setImageResource(R.drawable.on_the_cross_anim);
            AnimationDrawable identifyAnimDrawable = (AnimationDrawable) mImgAnim.getDrawable();
            if (identifyAnimDrawable.isRunning())
                identifyAnimDrawable.stop();
            mImgIdentify.setImageResource(R.drawable.in_the_load_anim);
            AnimationDrawable loadAnimDrawable = (AnimationDrawable) mImgIdentify.getDrawable();
            if (loadAnimDrawable.isRunning())
                loadAnimDrawable.stop();
            mTvStudent.setTextColor(Color.parseColor("#E58F21"));
            // student answers list
            if (mTaskCollectAadapter == null) {
                mTaskCollectAadapter = new TaskCollectStuAnswersAdapter(this, answersBeans, taskId);
                mRecycleViewAnswers.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
                mRecycleViewAnswers.setAdapter(mTaskCollectAadapter);
            } else {
                mTaskCollectAadapter.notifyDataSetChanged();
            }
            // 显示学生作答情况
            if (list.size() != 0 || bean.getAnalysingImageUrls().size() != 0 || 0 >= bean.getUploadedImageCount()) {
                mImgSuccess.setVisibility(View.GONE);
                mTvStatus.setVisibility(View.GONE);
                collect_student.setVisibility(View.GONE);
                // No answers yet but local images present: shows the local count, starts both
                // animations, and loads the first local image with a centre crop and rounded
                // corners of radius 8.
                if (bean.getStudentAnswers().size() <= 0 && list.size() > 0) { // 作答结果
                    mRecycleViewAnswers.setVisibility(View.GONE);
                    mLayoutIdentify.setVisibility(View.VISIBLE);
                    mTvLocalSum.setText("" + list.size());
                    mTvStudent.setText("共" + list.size() + "张图片,正在上传中...");
                    mImgAnim.setVisibility(View.VISIBLE);
                    identifyAnimDrawable.start();
                    loadAnimDrawable.start();
                    Glide.with(this).load(list.get(0).getPath())
                            .transform(new CenterCrop(), new GlideRoundTransform(this, 8))
                            .placeholder(R.drawable.placeholder_img)
                            .into(mImgLocal);
                } else {
                    mTvStudent.setText("预计需要5分钟，如遇问题请致电 400-555-0100");
                    mRecycleViewAnswers.setVisibility(View.VISIBLE);
                    mLayoutIdentify.setVisibility(View.GONE);
                }
            } else { // 已完成
                if (bean.getUncollectStudentCount() == 0) {
                    mRecycleViewAnswers.setVisibility(View.VISIBLE);
                    collect_student.setVisibility(View.GONE);
                    mTvStatus.setText("");
                    mTvStudent.setText("已完成识别，" + bean.getStudentAnswers().size() + "人全部识别成功");
                } else if (bean.getStudentAnswers().size() == 0) {
                    mRecycleViewAnswers.setVisibility(View.GONE);
                    collect_student.setVisibility(View.VISIBLE);
                    mTvStatus.setText("立即处理");
                    mTvStatus.setTextColor(Color.parseColor("#FFA025"));
                    mTvStudent.setTextColor(Color.parseColor("#919191"));
                    mTvStudent.setText("已完成识别，" + bean.getUncollectStudentCount() + "人未识别成功，");
                } else if (bean.getUncollectStudentCount() > 0) {
                    mRecycleViewAnswers.setVisibility(View.VISIBLE);
                    collect_student.setVisibility(View.GONE);
                    mTvStatus.setText("立即处理");
                    mTvStatus.setTextColor(Color.parseColor("#51CCBA"));
                    mTvStudent.setTextColor(Color.parseColor("#919191"));
                    mTvStudent.setText("已完成识别，" + bean.getUncollectStudentCount() + "人未识别成功，");
                }
            }
        } else { // 无权限设置
            collect_permission.setVisibility(View.VISIBLE);
            imgTaskPhoto.setVisibility(View.GONE);
            mRelateTitle.setVisibility(View.GONE);
            mRecycleViewAnswers.setVisibility(View.GONE);
            initTitleBarRightImgGone();
        }
    }

    /**
     * Fetches again on every resume, so counts set on the answer screen update the checks when the
     * user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.getObjectiveQuestions(taskId);
    }

    /**
     * Always stops the refresh spinner. A null result ends the chain here, so paper status is not
     * requested and the panels keep their previous state.
     */
    @Override
    public void getObjectiveQuestions(GetObjectiveQuestion result) {
        hideLoading();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (result != null) {
            questionCountWithoutAnswer = result.getQuestionCountWithoutAnswer();
            questionCount = result.getQuestionCount();
            // The loading indicator is shown only while the activity is not finishing. The
            // paper-status request goes out either way.
            if (!isFinishing())
                showLoading();
            presenter.getPaperStatus(taskId);
        }
    }

    @Override
    public void getPaperStatus(GetPaperStatusBean result) {
        hideLoading();
        // Clears and refills the list in place before redrawing, so the adapter's shared reference
        // sees the new answers.
        answersBeans.clear();
        answersBeans.addAll(result.getStudentAnswers());
        showStuAnswers(result);
    }

    @Override
    public void setMarkWay(Boolean result) { // 开始拍照
        startTakePhoto();
    }

    /**
     * Clears loading and refresh indicators only. The stored counts keep their last successful
     * values.
     */
    @Override
    public void onFail(String s) {
        hideLoading();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes an open dialog before the activity is destroyed, so its window is not left
        // attached to a finished activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

}
