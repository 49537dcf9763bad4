/*
 * Shows the students of one task who still need a retake photo. From here the teacher can mark a
 * student absent, retake one student, start a general retake, or open a student's detail screen.
 * The screen is started through show with a task id and name. On creation it loads the list from
 * the teacher service into the shared studentsBeans list; the adapter is built on the first
 * response and only refreshed after that. Marking a student absent posts to the service and then
 * reloads the list. Both retake paths go through stuScene to the camera screen under request code
 * 1501, and any return from there closes this screen.
 */
package cn.melnetra.android.teacher.reconstruct.collect.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.AnalyseStatusListBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.teacher.getPaperStatusPostBody;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.reconstruct.collect.adapter.SceneListStuFailAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 补拍名单
 */
public class SceneListActivity extends BaseActivity {

    /**
     * Set by the view binder, and must already be bound when onCreate attaches the click listener.
     */
    RecyclerView mRecyclerView;
    ImageView img_task_photo;

    /**
     * One field serves both the absence confirmation and the retake prompt; each click listener
     * dismisses whichever dialog is stored here at that moment.
     */
    private Dialog dialog;
    private String taskId;
    private String taskName;

    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place rather
     * than replaced; that is what lets notifyDataSetChanged show the new rows.
     */
    private List<AnalyseStatusListBean.NotAnalyseStudentVOListBean> studentsBeans = new ArrayList<>();
    private SceneListStuFailAdapter stuFailAdapter;
    /**
     * Request code the caller gets this screen's result under; after the camera returns, this
     * screen sets RESULT_CANCELED and closes.
     */
    public final static int REQUEST_CODE = 0x1E;
    /**
     * Status that find sets on a student, and also the flag sent to the camera for a
     * single-student retake; the header button sends 0 instead.
     */
    public final static int VALUE1 = 0x01;
    public final static int VALUE2 = 0x02;

    /**
     * The extra keys written here must match the ones initView reads back.
     */
    public static void show(Activity activity, String taskId, String taskName) {
        Intent intent = new Intent(activity, SceneListActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("NAME", taskName);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Storage and camera permissions are requested up front; stuScene checks isPermission and
        // will not open the camera without them.
        getPermission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // Clicks are routed to this activity, whose onClickEvent picks the action by view id.
        img_task_photo.setOnClickListener(this);
        initTitle("补拍信息");
        setTitleBgWhite();
        initView();

    }

    private void initView() {
        taskId = getIntent().getStringExtra("TASK_ID");
        taskName = getIntent().getStringExtra("NAME");
        // Runs only after taskId is read, because the request body is built from it.
        getAnalyseStatuses();
    }

    private void getAnalyseStatuses() {
        // The body carries the task id, and each request reads the token from shared preferences
        // under T_TOKEN.
        Map<String, String> map = Util.parseBody(new getPaperStatusPostBody(this, taskId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN")).create(TeacherService.class).analyseStatusList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AnalyseStatusListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On a failed request only the error message is shown; the rows already on
                        // screen stay as they were.
                        ToastUtil.showToast(throwable.getMessage());
                    }

                    @Override
                    public void onNext(AnalyseStatusListBean analyseStatusListBean) {
                        // A null response or a null student list leaves the current rows untouched
                        // and shows a failure toast.
                        if(analyseStatusListBean != null && analyseStatusListBean.getNotAnalyseStudentVOList() != null){
                            studentsBeans.clear();

                            // Each student passes through find, which may set its status, before
                            // it is added.
                            studentsBeans.addAll(analyseStatusListBean.getNotAnalyseStudentVOList().stream().map(studentsBean -> find(studentsBean)).collect(Collectors.toList()));
                            // The adapter and layout manager are created once; later loads, such
                            // as the one after marking a student absent, only refresh them.
                            if (null != stuFailAdapter) {
                                stuFailAdapter.notifyDataSetChanged();
                            } else {
                                stuFailAdapter = new SceneListStuFailAdapter(SceneListActivity.this, taskId, studentsBeans, new CommentInterface.ISceneStuFail() {
                                    @Override
                                    public void lackTest(final String studentId) {

                                        dialog = DialogUtils.generalCompelDialog(SceneListActivity.this, true, "确定该学生未参加考试吗？ 标记缺考后将不再提示补拍", "取消", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                // Either button closes the dialog first, but only
                                                // the right button marks the student absent.
                                                if (v.getId() == R.id.tv_right) {
                                                    setlackTest(studentId);
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void scene(String studentId) {
                                        // A retake started from a row sends VALUE1 and that
                                        // student's id to the camera.
                                        stuScene(VALUE1, studentId);
                                    }

                                    @Override
                                    public void manualProcessing(String studentId, String studentName) {
                                        CollectStuDetailsActivity.show(SceneListActivity.this, taskId, studentId, studentName);
                                    }
                                });
                                mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(SceneListActivity.this));
                                mRecyclerView.setAdapter(stuFailAdapter);
                            }

                        }else {
                            ToastUtil.showToast("获取补拍名单失败！");
                        }

                    }
                });
    }

    /**
     * Gives a student VALUE1 when at least one of its images has a status other than 缺失. A student
     * with two images, one 缺失 and one with any other status, gets VALUE1; a student whose images
     * are all 缺失 keeps the status it came with. The object is changed in place and returned as is.
     */
    private AnalyseStatusListBean.NotAnalyseStudentVOListBean find(AnalyseStatusListBean.NotAnalyseStudentVOListBean studentsBean) {
        for (AnalyseStatusListBean.NotAnalyseStudentVOListBean.ImageStatusListBean bean : studentsBean.getImageStatusList()) {
            if (!TextUtils.equals(bean.getStatus(), "缺失")) {
                studentsBean.setStatus(VALUE1);
            }
        }
        return studentsBean;
    }

    private void setlackTest(String studentId) {
        // Uses the same body type as the list request, with the student id added.
        Map<String, String> map = Util.parseBody(new getPaperStatusPostBody(this, taskId, studentId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN")).create(TeacherService.class).markMissExam(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showToast(throwable.getMessage());

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        ToastUtil.showToast("已标记为缺考！");
                        // Reloads the list so the rows show the new mark; the existing adapter is
                        // refreshed rather than rebuilt.
                        getAnalyseStatuses();

                    }
                });
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.img_task_photo:
                // The header button starts a general retake, with flag 0 and no student id.
                stuScene(0, null);
                break;
            default:
                break;
        }
    }

    /**
     * flag and studentId reach the camera unchanged: 0 and null for a general retake, VALUE1 and
     * an id for a single student.
     */
    private void stuScene(int flag, String studentId) {
        if (!isPermission()) {
            ToastUtil.showToast("请先打开权限");
            return;
        }

        // The prompt keeps appearing until this preference is set. Because it is written before
        // the button is checked, pressing either button, cancel included, stops the prompt from
        // showing again.
        if (!SharedPrefsUtils.getBooleanPreference(this, "SCENE_TAKE_PHOTO", false)) {
            dialog = DialogUtils.generalCompelDialog(this, true, "   补拍前请确认已处理完 <br />所有问题照片", "取消", "开始补拍", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPrefsUtils.setBooleanPreference(SceneListActivity.this, "SCENE_TAKE_PHOTO", true);
                    switch (v.getId()) {
                        case R.id.tv_left://取消
                            dialog.dismiss();
                            break;
                        case R.id.tv_right://开始
                            dialog.dismiss();
                            // Builds the same extras as the else branch; the two must stay alike
                            // so the camera gets the same input whether or not the prompt was
                            // shown.
                            Intent intent = new Intent(SceneListActivity.this, CameraActivity.class);
                            intent.putExtra("TASK_ID", taskId);
                            intent.putExtra("NAME", taskName);
                            intent.putExtra("PICKUP_PHOTO_GRAPHY", flag);
                            intent.putExtra("STUDENT_ID", studentId);
                            // onActivityResult watches for 1501 to close this screen.
                            startActivityForResult(intent, 1501);
                            break;
                    }
                }
            });
        } else {
            Intent intent = new Intent(SceneListActivity.this, CameraActivity.class);
            intent.putExtra("TASK_ID", taskId);
            intent.putExtra("NAME", taskName);
            intent.putExtra("PICKUP_PHOTO_GRAPHY", flag);
            intent.putExtra("STUDENT_ID", studentId);
            startActivityForResult(intent, 1501);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the camera, whatever its result code, closes this screen and reports
        // RESULT_CANCELED to the caller.
        if (requestCode == 1501) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected int getRootViewId() {
        // Root view id that BaseActivity asks for; it must exist in the layout returned below.
        return R.id.mainLayout;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_scene_list;
    }


}
