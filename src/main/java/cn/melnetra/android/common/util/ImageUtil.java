/*
 * Appends image-processing style parameters to remote image URLs and shrinks local photos before
 * upload. The compression reads the bounds first and picks a power-of-two sample size, then scales
 * exactly to the 1280 limit. It writes an 80-quality JPEG beside the original and returns that
 * path. When a step cannot go on, it returns the original path instead.
 */
package cn.melnetra.android.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 七牛图片地址与上传前的压缩
 */
public class ImageUtil {

    /** 上传前的最长边 */
    private static final int UPLOAD_MAX_SIDE = 1280;

    private static String withStyle(String url, String style) {
        // Null, non-http and already-queried URLs come back unchanged, so styles never stack:
        // applying a style to its own output returns it as is.
        if (url == null || !url.startsWith("http") || url.contains("?")) {
            return url;
        }
        return url + "?" + style;
    }

    /** 头像取 200×200 的缩略图 */
    public static String getAvatarUrl(String url) {
        return withStyle(url, "imageView2/1/w/200/h/200");
    }

    /** 作业图片限宽 1080 */
    public static String getTaskImageUrl(String url) {
        return withStyle(url, "imageView2/2/w/1080");
    }

    /**
     * 图片缩到最长边 1280 以内，按 jpg 存在原图旁边，返回新路径；不能压缩时返回原路径
     */
    public static String converBitmapBeforeUpload(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) {
            return path;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Keeps the decoded side at or above 1280. Example: for side 5000, 5000/2=2500 passes,
        // 5000/4=1250 does not, so the sample size is 2 and the decode is about 2500 wide.
        while (side / (options.inSampleSize * 2) >= UPLOAD_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int decodedSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (decodedSide > UPLOAD_MAX_SIDE) {
            // Both sides use the same ratio, e.g. 2500×1875 becomes 1280×960; Math.max keeps a
            // very thin image from getting a zero side.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, bitmap.getWidth() * UPLOAD_MAX_SIDE / decodedSide),
                    Math.max(1, bitmap.getHeight() * UPLOAD_MAX_SIDE / decodedSide), true);
            // createScaledBitmap can return the same object when the size does not change, and
            // that bitmap must not be recycled while it is still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        // The new name is the full original path plus "_upload.jpg", so the copy lands in the same
        // folder and a later call for the same path overwrites it.
        File out = new File(path + "_upload.jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            // Runs on success too, after compress has written the file, so the bitmap is never
            // usable once this method returns.
            bitmap.recycle();
        }
    }
}
