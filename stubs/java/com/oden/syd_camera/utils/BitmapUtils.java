// Stand-in for syd_camera's com.oden.syd_camera.utils.BitmapUtils (not served by any registry):
// shrinks a picture until it fits a size, and writes a picture to a JPEG file.
package com.oden.syd_camera.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** bitmap, scaled down so that as a JPEG of quality 100 it takes no more than maxSize kilobytes. */
    public static Bitmap bitmapCompress(Bitmap bitmap, double maxSize) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        double kilobytes = jpeg.size() / 1024.0;
        if (kilobytes <= maxSize) {
            return bitmap;
        }
        double ratio = Math.sqrt(kilobytes / maxSize);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() / ratio)),
                Math.max(1, (int) (bitmap.getHeight() / ratio)), true);
    }

    /** Writes bitmap to path as a JPEG of quality (0 to 100); false when it cannot be written. */
    public static boolean saveBitmapToSd(Bitmap bitmap, String path, int quality) {
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
