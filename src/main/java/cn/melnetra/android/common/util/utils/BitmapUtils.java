/*
 * Decodes, rotates, shrinks and saves camera photos as Bitmaps. Each method returns null or false
 * when its input is null, so a caller can chain them: decode, rotate, shrink, then save.
 */
package cn.melnetra.android.common.util.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照与上传的位图处理
 */
public class BitmapUtils {

    public static Bitmap Bytes2Bitmap(byte[] data) {
        // Null or empty data gives null without calling the decoder, and data the decoder cannot
        // read also yields null.
        return data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 按角度旋转；前置摄像头的照片另作水平镜像
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int cameraId, int angle) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The scale is applied after the rotation, so it mirrors the already-rotated image
            // left to right.
            matrix.postScale(-1, 1);
        }
        // With angle 0 and a back camera nothing changes, so the same Bitmap object is returned
        // rather than a copy, and a caller cannot assume it got a new object.
        if (matrix.isIdentity()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 等比缩到最长边不超过 maxSize */
    public static Bitmap bitmapCompress(Bitmap bitmap, double maxSize) {
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= maxSize) {
            return bitmap;
        }
        // Example: a 4000x3000 bitmap with maxSize 1000 gives scale 0.25 and a 1000x750 result,
        // and the int casts round fractional sides down.
        double scale = maxSize / side;
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
                (int) (bitmap.getHeight() * scale), true);
    }

    /** 存为 jpg，覆盖原文件 */
    public static boolean saveBitmapToSd(Bitmap bitmap, String path, int quality) {
        if (bitmap == null) {
            return false;
        }
        // FileOutputStream truncates any existing file, and try-with-resources closes it even when
        // compress fails; an IOException on open or close returns false.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
