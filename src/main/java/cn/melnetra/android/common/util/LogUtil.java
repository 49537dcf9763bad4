/*
 * Debug-level logging with a fixed default tag; String.valueOf turns a null message into "null"
 * before it reaches Log.d.
 */
package cn.melnetra.android.common.util;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtil {

    private static final String TAG = "teacher";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
