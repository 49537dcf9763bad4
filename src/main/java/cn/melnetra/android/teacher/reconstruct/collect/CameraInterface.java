package cn.melnetra.android.teacher.reconstruct.collect;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;

import cn.melnetra.android.common.util.FileUtils;
import cn.melnetra.android.common.util.LogUtil;
import cn.melnetra.android.teacher.reconstruct.collect.fragment.FunTaskPhotoFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * desription：相机控制 (the back camera behind CameraPreview): opens it when the preview surface is
 * ready, takes one picture at a time and writes each shot twice, the copy that the upload queue
 * takes (and deletes once uploaded) and a temporary copy that the screen shows and deletes itself.
 */
public class CameraInterface {

    public interface CameraListener {
        /**
         * 拍照保存成功: the file for the upload queue, and the time of the shot.
         */
        void onTakePictureSuccess(File pictureFile, long time);

        /**
         * 临时图片: the copy for the screen's thumbnails, same time as the shot.
         */
        void onTakeTemporaryPictureSuccess(File pictureFile, Long time);

        /**
         * 保存失败: the picture could not be written; data is the JPEG.
         */
        void onTakePictureFail(byte[] data);
    }

    private static CameraInterface instance;
    private Camera mCamera;
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Context mContext;
    private CameraListener mListener;
    private boolean isTaking = false;

    private CameraInterface() {
    }

    public static synchronized CameraInterface getInstance() {
        if (instance == null) {
            instance = new CameraInterface();
        }
        return instance;
    }

    public void setCameraListener(Context context, CameraListener listener) {
        mContext = context;
        mListener = listener;
    }

    public int getmCameraId() {
        return mCameraId;
    }

    /**
     * 开启预览 on the given surface, opening the camera first if needed (portrait display).
     */
    public void doStartPreview(SurfaceHolder holder) {
        try {
            if (mCamera == null) {
                mCamera = Camera.open(mCameraId);
                Camera.Parameters parameters = mCamera.getParameters();
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                parameters.setJpegQuality(100);
                mCamera.setParameters(parameters);
                mCamera.setDisplayOrientation(90);
            }
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            LogUtil.log("打开相机失败:" + e.getMessage());
            doStopCamera();
        }
    }

    /**
     * 关闭相机
     */
    public void doStopCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        isTaking = false;
    }

    /**
     * 拍照: ignored while the camera is closed or a shot is still being taken.
     */
    public void takePicture() {
        if (mCamera == null || isTaking) {
            return;
        }
        isTaking = true;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                isTaking = false;
                camera.startPreview();
                savePicture(data, System.currentTimeMillis());
            }
        });
    }

    private void savePicture(byte[] data, long time) {
        if (mListener == null) {
            return;
        }
        try {
            String path = FileUtils.getOutputMediaPath(FunTaskPhotoFragment.CAMERA_FILE_PATH);
            String name = FileUtils.getOutputMediaName(FileUtils.MEDIA_TYPE_IMAGE, path, time);
            File picture = write(new File(path, name), data);
            File temporary = write(new File(new File(mContext.getCacheDir(), "camera"), name), data);
            mListener.onTakePictureSuccess(picture, time);
            mListener.onTakeTemporaryPictureSuccess(temporary, time);
        } catch (IOException e) {
            LogUtil.log("保存图片失败:" + e.getMessage());
            mListener.onTakePictureFail(data);
        }
    }

    private static File write(File file, byte[] data) throws IOException {
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /**
     * 点击对焦: focuses (and meters) on a square around the touch point, in the camera's -1000..1000
     * coordinates.
     */
    public void focusOnTouch(int x, int y, View preview) {
        if (mCamera == null || preview.getWidth() == 0 || preview.getHeight() == 0) {
            return;
        }
        try {
            int centerX = y * 2000 / preview.getHeight() - 1000;
            int centerY = 1000 - x * 2000 / preview.getWidth();
            Rect rect = new Rect(clamp(centerX - 100), clamp(centerY - 100), clamp(centerX + 100), clamp(centerY + 100));
            Camera.Parameters parameters = mCamera.getParameters();
            List<Camera.Area> areas = Collections.singletonList(new Camera.Area(rect, 1000));
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                parameters.setFocusAreas(areas);
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                parameters.setMeteringAreas(areas);
            }
            mCamera.setParameters(parameters);
            mCamera.autoFocus(null);
        } catch (Exception e) {
            LogUtil.log("对焦失败:" + e.getMessage());
        }
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }
}
