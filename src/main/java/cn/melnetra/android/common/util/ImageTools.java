/*
 * Handles local photo files. It reads image dimensions without decoding pixels, builds a photo
 * directory and time-based names, writes bitmaps as JPEG, and deletes a file together with its
 * media store row. It also decodes a power-of-two downsampled copy for thumbnails. The directory
 * helper and the save method both create their folder before using it.
 */
package cn.melnetra.android.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 本地图片：尺寸、缩略、保存与删除
 */
public class ImageTools {

    /** 列表里显示的缩略图最长边 */
    private static final int THUMB_MAX_SIDE = 1000;

    /**
     * Only the bounds are decoded, so no pixel memory is allocated; BitmapFactory sets both values
     * to -1 when the file cannot be decoded.
     */
    public static int[] getBitmapWidthAndHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** 照片保存目录（以 / 结尾），不存在时建立 */
    public static String getPhotopath() {
        File dir = new File(DirContext.getRootDir(), "photo");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** 按当前时间命名的 jpg 文件名 */
    public static String getTimePhotoName() {
        // Two calls in the same millisecond return the same name.
        return System.currentTimeMillis() + ".jpg";
    }

    /**
     * Creates the folder first. quality is the JPEG quality from 0 to 100. An IOException is
     * printed and swallowed, so the caller gets no failure signal.
     */
    public static void savePhotoToSDCard(Bitmap bitmap, String path, String photoName, int quality) {
        File dir = new File(path);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, photoName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 删除图片文件和媒体库中的记录 */
    public static void DeleteImage(Context context, String path) {
        if (path == null) {
            return;
        }
        // The media store row is matched by its DATA column equal to the path, then the file
        // itself is deleted; each step runs even when the other finds nothing.
        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[]{path});
        new File(path).delete();
    }

    /** 按 2 的倍数缩小到最长边 1000 以内读出 */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the bounds; the stream is reopened below because this decode
        // has consumed it.
        try (InputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // Doubles until the longest side fits. Example, 4032×3024: 4032/1, 4032/2=2016 and
        // 4032/4=1008 are all over 1000, 4032/8=504 is not, so scale is 8 and the result is about
        // 504×378.
        int scale = 1;
        while (Math.max(options.outWidth, options.outHeight) / scale > THUMB_MAX_SIDE) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
