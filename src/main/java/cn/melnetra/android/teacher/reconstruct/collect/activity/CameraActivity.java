/*
 * Runs a camera screen that takes one picture after another for a task. onCreate reads the intent
 * extras, wires click targets and an orientation listener, adds a CameraPreview to the preview
 * frame and registers with the CameraInterface singleton, whose callbacks land in the
 * onTakePicture methods. A saved picture becomes an EasyToCollectBean row tagged with the extras
 * and the last rounded orientation, followed by an UPLOAD_PHOTO broadcast. A temporary picture
 * joins failedBeans with a thumbnail and a count, and its file is deleted in onDestroy.
 */
package cn.melnetra.android.teacher.reconstruct.collect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.bean.AnalyseFailedBean;
import cn.melnetra.android.common.db.EasyToCollectBean;
import cn.melnetra.android.common.util.GlideRoundTransform;
import cn.melnetra.android.common.util.LogUtil;
import cn.melnetra.android.common.util.utils.BitmapUtils;
import cn.melnetra.android.common.util.utils.CameraParaUtil;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.reconstruct.collect.CameraInterface;
import cn.melnetra.android.teacher.reconstruct.collect.CameraPreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * desription：自定义相机，可连续拍照
 */
public class CameraActivity extends BaseActivity implements CameraInterface.CameraListener {

    @Bind(R.id.camera_preview)
    FrameLayout preview;
    @Bind(R.id.img_take_picture)
    ImageView img_take_picture;
    @Bind(R.id.ll_finish)
    LinearLayout ll_finish;
    @Bind(R.id.img_temporary_picture)
    ImageView img_temporary_picture;
    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.tv_sum_pictures)
    TextView tvSumPictures;
    @Bind(R.id.img_delete)
    ImageView img_delete;
    @Bind(R.id.fl_dispath_gone)
    FrameLayout fl_dispath_gone;
    @Bind(R.id.ll_dispath_gone)
    LinearLayout ll_dispath_gone;


    private CameraPreview mSurfaceView;
    /**
     * Last orientation stored by mOrientationListener, always 0, 90, 180 or 270. It is stamped on
     * saved beans and used to rotate the bitmap when a capture fails.
     */
    private int cameraOrientation = 0;
    private OrientationEventListener mOrientationListener;
    private AudioManager audioManager;
    private String taskId;
    private String taskName;
    /**
     * Temporary pictures of this session in capture order. Its size drives the counter text, and
     * its files are removed in onDestroy.
     */
    private List<AnalyseFailedBean> failedBeans = new ArrayList<>();
    private String studentId;
    private String pageStr;

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Time of the last accepted shot. It starts at 0, so the first press is always accepted.
     */
    private long lastClickTime = 0;

    /**
     * Value of the PICKUP_PHOTO_GRAPHY extra, or 0 when it is absent. It is copied unchanged onto
     * every saved bean.
     */
    private int pickupPhotography;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_camera;
    }

    @Override
    protected int getRootViewId() {
        return R.id.activity_main;
    }

    /**
     * Opens the camera with request code 1501. Student id and page string stay null, and onCreate
     * falls back to 0 for the pickup value.
     */
    public static void show(Activity activity, String taskId, String taskName) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("NAME", taskName);
        activity.startActivityForResult(intent, 1501);
    }

    public static void show(Activity activity, String taskId, String taskName, int pickupPhotography, String studentId, String pageStr) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("NAME", taskName);
        intent.putExtra("PICKUP_PHOTO_GRAPHY", pickupPhotography);
        intent.putExtra("STUDENT_ID", studentId);
        intent.putExtra("PAGE_STR", pageStr);

        activity.startActivityForResult(intent, 1501);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from turning off while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioManager = (AudioManager) TeacherApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        Intent intent = getIntent();
        taskId = intent.getStringExtra("TASK_ID");
        taskName = intent.getStringExtra("NAME");
        studentId = intent.getStringExtra("STUDENT_ID");
        pageStr = intent.getStringExtra("PAGE_STR");
        pickupPhotography = intent.getIntExtra("PICKUP_PHOTO_GRAPHY", 0);
        initEvent();
        initCameraView();
    }

    /**
     * Colours the status bar with the given colour resource on API 21 and above, and does nothing
     * on older releases. Any exception, such as an unknown resource id, is printed and swallowed.
     */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(colorResId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initCameraView() {
        CameraInterface.getInstance().setCameraListener(this, this);
        mSurfaceView = new CameraPreview(this);
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CameraInterface.getInstance().focusOnTouch((int) event.getX(), (int) event.getY(), preview);
                // After focusing at the touch point (preview coordinates truncated to whole
                // pixels), returning false leaves the touch unconsumed.
                return false;
            }
        });
        preview.addView(mSurfaceView);

    }

    private void initEvent() {
        fl_dispath_gone.setOnClickListener(this);
        ll_dispath_gone.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        img_delete.setOnClickListener(this);
        img_take_picture.setOnClickListener(this);
        img_temporary_picture.setOnClickListener(this);
        ll_finish.setOnClickListener(this);
        // Stores the latest reported angle, rounded to a quarter turn (flat, -1, counts as 0).
        // Pictures read whatever value was last stored, which is 0 until the listener reports.
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // For example, 80 gives 125/90 = 1, and 1%4 = 1, so 90. 350 gives 395/90 = 4, and
                // 4%4 = 0, so 0. 225 gives 270/90 = 3, so 270.
                cameraOrientation = (rotation + 45) / 90 % 4 * 90;
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (check()) {
                    CameraInterface.getInstance().takePicture();
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_CANCELED, new Intent());
                finish();
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (check()) {
                    CameraInterface.getInstance().takePicture();
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_CANCELED, new Intent());
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
            case R.id.ll_finish:
                setResult(RESULT_CANCELED, new Intent());
                finish();
                break;
            case R.id.img_take_picture:
                CameraInterface.getInstance().takePicture();
                break;
            case R.id.img_temporary_picture: {
                // With no temporary pictures yet, a toast is shown and nothing opens. Otherwise
                // the album screen receives the whole list and the task id.
                if (failedBeans == null || failedBeans.size() <= 0) {
                    ToastUtil.showToast("请先拍照!");
                    return;
                }
                TaskCollectPhotoAlbumActivity.show(this, failedBeans, taskId);
            }
            break;
        }
    }

    @Override
    public void onTakePictureSuccess(File pictureFile, long time) {
        if (pictureFile == null) {
            return;
        }
        final EasyToCollectBean bean = new EasyToCollectBean();
        bean.setCollectId("" + time);
        bean.setCreateTime("" + time);
        if (pictureFile != null && pictureFile.exists() && pictureFile.isFile()) {
            bean.setLength(pictureFile.length());
        }
        bean.setName(taskName);
        bean.setOrientation(cameraOrientation);
        bean.setPath(pictureFile.getPath());
        bean.setTaskId(taskId);
        bean.setType(1);
        bean.setStudentId(studentId);
        bean.setPageStr(pageStr);
        bean.setPickupPhotography(pickupPhotography);
        bean.save();
        // The UPLOAD_PHOTO broadcast goes out only when save() returns true, and it carries no
        // extras.
        if (bean.save()) {
            LogUtil.log("保存成功");
            Intent intent = new Intent("UPLOAD_PHOTO");
            sendBroadcast(intent);
        }
    }

    @Override
    public void onTakeTemporaryPictureSuccess(File pictureFile, Long time) {
        AnalyseFailedBean bean = new AnalyseFailedBean();
        if (pictureFile.exists() && pictureFile.isFile()) {
            bean.setId(time + "");
            bean.setCreateTime(time);
            bean.setUrl(pictureFile.getPath());
            if (img_temporary_picture.getVisibility() == View.GONE) {
                img_temporary_picture.setVisibility(View.VISIBLE);
            }

            Glide.with(TeacherApplication.getInstance())
                    .load(pictureFile.getPath())
                    .transform(new CenterCrop(), new GlideRoundTransform(this, 4))
                    .placeholder(R.drawable.camera_temporary_pic)
                    .into(img_temporary_picture);
            failedBeans.add(bean);
            tv_ok.setVisibility(View.VISIBLE);
            tvSumPictures.setText("" + failedBeans.size());
        }

    }

    @Override
    public void onTakePictureFail(byte[] data) {
        LogUtil.log("拍照失败，请检查权限设置!");
        Bitmap bitmap = BitmapUtils.Bytes2Bitmap(data);
        CameraParaUtil.pictureBitmap = BitmapUtils.rotateBitmap(bitmap, CameraInterface.getInstance().getmCameraId(), cameraOrientation);
        setResult(1502, new Intent());
        finish();
    }

    /**
     * Deletes the file behind each item whose url is non-empty and names an existing regular file,
     * and leaves the list itself unchanged. A null or empty list returns at once.
     */
    private void removePath(List<AnalyseFailedBean> items) {
        if (items == null) {
            return;
        }
        if (items.size() <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (!TextUtils.isEmpty(items.get(i).getUrl())) {
                File file = new File(items.get(i).getUrl());
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 连续点击判断:防止连续两次点击
     */
    public boolean check() {
        // Only an accepted call moves lastClickTime, and acceptance needs strictly more than 1000
        // ms. With the last accepted shot at 5000, a call at 6000 is refused and one at 6001 is
        // accepted.
        boolean flag = false;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            flag = true;
        }
        return flag;
    }

    @Override
    public void onResume() {
        // Speakerphone and communication mode hold from here until onStop. The orientation
        // listener is also active over that span.
        audioManager.setSpeakerphoneOn(true); // 打开扬声器
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mOrientationListener.enable();
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Undoes onResume in reverse order and stops orientation updates, so cameraOrientation
        // keeps its last value while the screen is hidden.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false); // 关闭扬声器
        mOrientationListener.disable();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Temporary picture files are removed before the base teardown, so they do not outlive the
        // screen.
        removePath(failedBeans);
        super.onDestroy();

    }
}
