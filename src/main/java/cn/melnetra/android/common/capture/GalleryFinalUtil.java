/*
 * Starts image picking for an activity in one of two ways: a dialog offering camera or gallery, or
 * straight into single-image gallery selection. Each path passes the caller's callback to
 * GalleryFinal together with a fixed request code.
 */
package cn.melnetra.android.common.capture;

import android.app.Activity;
import android.content.DialogInterface;

import cn.melnetra.android.capture.GalleryFinal;

/**
 * 选照片的入口
 */
public class GalleryFinalUtil {

    /**
     * Fixed request codes, 1000 for the camera and 1001 for the gallery, so the two sources reach
     * GalleryFinal with distinct codes.
     */
    private static final int REQUEST_CODE_CAMERA = 1000;
    private static final int REQUEST_CODE_GALLERY = 1001;

    /**
     * 底部弹框选“拍照”或“从相册选择”
     */
    public static void showGalleryChoose(final Activity activity, final GalleryFinal.OnHanlderResultCallback callback) {
        final ChoosePhotoDialog.Builder builder = new ChoosePhotoDialog.Builder(activity);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // One-element array so the listeners, created before the dialog exists, can still reach
        // it; it must be filled by create() before any button can fire.
        final ChoosePhotoDialog[] dialog = new ChoosePhotoDialog[1];
        builder.setTakePhotoOnclickListener(new ChoosePhotoDialog.Builder.OnTakePhotoOnClickListener() {
            @Override
            public void onTakePhoto() {
                dialog[0].dismiss();
                GalleryFinal.openCamera(activity, REQUEST_CODE_CAMERA, callback);
            }
        });
        builder.setChoosePhotoClickListener(new ChoosePhotoDialog.Builder.OnChoosePhotoClickListener() {
            @Override
            public void onChoosePhoto() {
                dialog[0].dismiss();
                GalleryFinal.openGallerySingle(activity, REQUEST_CODE_GALLERY, callback);
            }
        });
        // Assigning before show() makes dialog[0] non-null by the time a listener runs; each
        // choice dismisses the dialog first, then opens its picker.
        dialog[0] = builder.create();
        dialog[0].show();
    }

    /**
     * 直接从相册选一张
     */
    public static void showImageChoose(Activity activity, GalleryFinal.OnHanlderResultCallback callback) {
        GalleryFinal.openGallerySingle(activity, REQUEST_CODE_GALLERY, callback);
    }
}
