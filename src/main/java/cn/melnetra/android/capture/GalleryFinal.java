/*
 * Opens photo selection in camera mode or single-image gallery mode. The callback and request code
 * are stored in static fields, and PhotoSelectActivity is started; it reads those fields once it
 * has a result. The stored callback is a wrapper that clears the static field before it forwards a
 * result or failure. A later open replaces the earlier callback.
 */
package cn.melnetra.android.capture;

import android.app.Activity;
import android.content.Intent;

import cn.melnetra.android.capture.model.PhotoInfo;

import java.util.List;

/**
 * 选照片：拍照或从相册选一张，经系统的拍照与选图界面（{@link PhotoSelectActivity}），结果交给回调。
 */
public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    static OnHanlderResultCallback callback;
    static int requestCode;

    private static void open(Activity activity, int code, int mode, final OnHanlderResultCallback resultCallback) {
        // A null callback stays null, and PhotoSelectActivity then skips delivery.
        callback = resultCallback == null ? null : new OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // The identity check keeps a late result from an earlier open from clearing a
                // newer open's callback.
                if (callback == this) {
                    callback = null;
                }
                resultCallback.onHanlderSuccess(reqeustCode, resultList);
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                if (callback == this) {
                    callback = null;
                }
                resultCallback.onHanlderFailure(requestCode, errorMsg);
            }
        };
        requestCode = code;
        activity.startActivity(new Intent(activity, PhotoSelectActivity.class)
                .putExtra(PhotoSelectActivity.EXTRA_MODE, mode));
    }

    public static void openCamera(Activity activity, int requestCode, OnHanlderResultCallback callback) {
        open(activity, requestCode, PhotoSelectActivity.MODE_CAMERA, callback);
    }

    public static void openGallerySingle(Activity activity, int requestCode, OnHanlderResultCallback callback) {
        open(activity, requestCode, PhotoSelectActivity.MODE_GALLERY, callback);
    }
}
