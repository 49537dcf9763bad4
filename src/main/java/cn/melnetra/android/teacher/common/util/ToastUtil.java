package cn.melnetra.android.teacher.common.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.melnetra.android.teacher.TeacherApplication;

/**
 * Short toasts on the application context. Upload tasks call it from their worker threads, so a
 * call off the main thread is posted to it.
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(final String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showToast(message);
                }
            });
            return;
        }
        Toast.makeText(TeacherApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
