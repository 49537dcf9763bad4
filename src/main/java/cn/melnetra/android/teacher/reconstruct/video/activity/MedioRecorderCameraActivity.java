/*
 * Opens the camera when the preview surface is created and frees it when the surface is destroyed.
 * A recorder exists only between the start and stop taps, so its null state picks the action of
 * each tap. On success the file path is returned with RESULT_OK, while a failed stop deletes the
 * file and finishes without a result.
 */
package cn.melnetra.android.teacher.reconstruct.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Records a video with the camera and the microphone into the app's videos folder. The first tap
 * starts recording, the second stops it and hands the file's path back to the caller (request
 * code 1) as "VIDEO_PATH".
 */
public class MedioRecorderCameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * One surface serves both the camera preview and the recorder's preview display.
     */
    private SurfaceHolder holder;
    private TextView tv_record;
    /**
     * Null when Camera.open failed and after surfaceDestroyed; startRecord refuses to run in that
     * state.
     */
    private Camera camera;
    /**
     * Non-null exactly while a recording runs, which is how onClickEvent tells a start tap from a
     * stop tap.
     */
    private MediaRecorder recorder;
    private String path;

    /**
     * Request code 1 is what the caller's onActivityResult must check to read "VIDEO_PATH".
     */
    public static void show(Activity activity) {
        activity.startActivityForResult(new Intent(activity, MedioRecorderCameraActivity.class), 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("录制微课");
        initTitleBarLeftIcon();
        holder = ((SurfaceView) findViewById(R.id.surfaceView)).getHolder();
        holder.addCallback(this);
        tv_record = (TextView) findViewById(R.id.tv_record);
        tv_record.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_medio_recorder;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.tv_record:
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
                break;
        }
    }

    private void startRecord() {
        if (camera == null) {
            ToastUtil.showToast("相机打开失败");
            return;
        }
        File dir = new File(getFilesDir(), "videos");
        dir.mkdirs();
        // Each file name carries the time to the second, under files/videos.
        path = new File(dir, "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4").getPath();
        // MediaRecorder can take the camera only after this process unlocks it; releaseRecorder
        // locks it again.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // MediaRecorder requires this order: the sources first, then the output format, then the
        // encoders and the output file. Moving a call raises IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(path);
        recorder.setPreviewDisplay(holder.getSurface());
        try {
            recorder.prepare();
            recorder.start();
            tv_record.setText("停止录制");
        } catch (IOException | RuntimeException e) {
            // Frees the recorder and hands the camera back, so the next tap tries a fresh start.
            releaseRecorder();
            ToastUtil.showToast("视频录制失败！");
        }
    }

    private void stopRecord() {
        try {
            // stop throws RuntimeException when no valid data was written, for example when it is
            // tapped right after start; the partial file is then removed.
            recorder.stop();
        } catch (RuntimeException e) {
            releaseRecorder();
            new File(path).delete();
            ToastUtil.showToast("视频录制失败！");
            finish();
            return;
        }
        releaseRecorder();
        Intent intent = new Intent();
        intent.putExtra("VIDEO_PATH", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The recorder != null guard makes repeat calls harmless, and lock runs only after a start
     * that had unlocked the camera.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
            camera.lock();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // If this throws, camera may stay null and the error shows only as a toast; recording
            // is then refused.
            camera = Camera.open();
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            ToastUtil.showToast("相机打开失败");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The recorder must let go of the camera before the camera itself is stopped and released.
        releaseRecorder();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
