// Stand-in for VideoCompressor's com.vincent.videocompressor.VideoCompress (not served by any
// registry; re-encoding video needs the device's codecs): "compresses" by copying the video from
// srcPath to destPath unchanged, on a background thread, and reports start, progress and success or
// failure on the main thread.
package com.vincent.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    private VideoCompress() {
    }

    /** quality is taken as it is given; the copy keeps the source's. */
    public static void compressVideoMedium(int quality, final String srcPath, final String destPath,
                                           final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        new Thread(() -> {
            File src = new File(srcPath == null ? "" : srcPath);
            boolean done = false;
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(destPath)) {
                long total = Math.max(1, src.length());
                long copied = 0;
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    copied += n;
                    final float percent = 100f * copied / total;
                    main.post(() -> listener.onProgress(percent));
                }
                done = true;
            } catch (IOException | RuntimeException e) {
                new File(destPath == null ? "" : destPath).delete();
            }
            main.post(done ? listener::onSuccess : listener::onFail);
        }, "VideoCompress").start();
    }
}
