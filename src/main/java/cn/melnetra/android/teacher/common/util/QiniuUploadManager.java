/*
 * Starts Qiniu uploads through one shared UploadManager and turns the SDK's callbacks into calls
 * on an OnUploadListener. upload wraps the listener in a progress handler, a cancellation signal
 * and a completion handler. cancel marks the listener in a shared set that the signal polls, so
 * the listener is what identifies its upload. On success the listener sees progress 1, then
 * onUploadBlockComplete, then onUploadCompleted; a cancelled upload gets onUploadCancel, and any
 * other outcome gets onUploadFailed with the response's error text.
 */
package cn.melnetra.android.teacher.common.util;

import android.content.Context;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Uploads files to Qiniu with an upload token and reports each upload to its listener; an upload
 * can be cancelled through the listener it was started with.
 */
public class QiniuUploadManager {
    private static QiniuUploadManager instance;
    private final UploadManager uploadManager = new UploadManager();
    /**
     * Holds the listeners whose uploads should stop. Weak keys let an entry vanish once its
     * listener is otherwise unreachable, and every read and write here is done under a lock on the
     * set itself.
     */
    private final Set<OnUploadListener> cancelled =
            Collections.newSetFromMap(new WeakHashMap<OnUploadListener, Boolean>());

    public static synchronized QiniuUploadManager getInstance(Context context) {
        if (instance == null) {
            instance = new QiniuUploadManager();
        }
        return instance;
    }

    /**
     * Starts the upload. Progress runs from 0 to 1 and reaches exactly 1 once the file is stored,
     * which is what the callers wait for.
     */
    public void upload(QiniuUploadFile file, final OnUploadListener listener) {
        synchronized (cancelled) {
            // Clears a cancel left over from an earlier upload with the same listener, which would
            // otherwise stop this upload as soon as the SDK polls the signal.
            cancelled.remove(listener);
        }
        listener.onStartUpload();
        // One-element array so the anonymous progress handler can record the last fraction; the
        // completion handler reads it to decide whether a final 1 is still owed.
        final double[] last = {0};
        UploadOptions options = new UploadOptions(null, file.mimeType, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                last[0] = percent;
                listener.onUploadProgress(key, percent);
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                synchronized (cancelled) {
                    // Polled by the SDK during the upload; true once cancel has been called with
                    // this same listener.
                    return cancelled.contains(listener);
                }
            }
        });
        uploadManager.put(new File(file.filePath), file.key, file.token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    // Example: if the last reported progress was 0.97, a progress of 1 is sent
                    // before the completion calls; if 1 was already reported, it is not sent
                    // twice.
                    if (last[0] < 1) {
                        listener.onUploadProgress(key, 1);
                    }
                    listener.onUploadBlockComplete(key);
                    listener.onUploadCompleted();
                } else if (info.isCancelled()) {
                    listener.onUploadCancel();
                } else {
                    listener.onUploadFailed(key, info.error);
                }
            }
        }, options);
    }

    /** Cancels the upload that reports to this listener. */
    public void cancel(OnUploadListener listener) {
        synchronized (cancelled) {
            cancelled.add(listener);
        }
    }

    /**
     * The four values one put needs; the outer class reads these private fields directly.
     */
    public static class QiniuUploadFile {
        private final String filePath;
        private final String key;
        private final String mimeType;
        private final String token;

        public QiniuUploadFile(String filePath, String key, String mimeType, String token) {
            this.filePath = filePath;
            this.key = key;
            this.mimeType = mimeType;
            this.token = token;
        }
    }

    public interface OnUploadListener {
        void onStartUpload();

        void onUploadProgress(String key, double percent);

        void onUploadFailed(String key, String err);

        void onUploadBlockComplete(String key);

        void onUploadCompleted();

        void onUploadCancel();
    }
}
