/*
 * Wraps android.util.Log so that messages are written only while LBM.getManager().isDebug() is
 * true; each level has a plain overload and one whose isShow flag can mute a single call site.
 */
package cn.bralarix.utils;

import android.util.Log;

import cn.bralarix.LBM;

/**
 * 打印日志工具类
 */

public class BLog {
    /**
     * Prepended to every tag, so the tag "Scan" is logged as "[SAMPLE_SDK]Scan".
     */
    private static final String TAG_PRE = "[SAMPLE_SDK]";

    /**
     * isShow is checked first, so a false flag skips the isDebug lookup entirely.
     */
    public static void v(boolean isShow, String tag, String msg) {
        if (isShow && LBM.getManager().isDebug()) {
            Log.v(TAG_PRE + tag, msg);
        }
    }

    /**
     * The debug flag is read on every call, so changing it on the manager takes effect at once.
     */
    public static void v(String tag, String msg) {
        if (LBM.getManager().isDebug()) {
            Log.v(TAG_PRE + tag, msg);
        }
    }

    public static void d(boolean isShow, String tag, String msg) {
        if (isShow && LBM.getManager().isDebug()) {
            Log.d(TAG_PRE + tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LBM.getManager().isDebug()) {
            Log.d(TAG_PRE + tag, msg);
        }
    }

    public static void i(boolean isShow, String tag, String msg) {
        if (isShow && LBM.getManager().isDebug()) {
            Log.i(TAG_PRE + tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LBM.getManager().isDebug()) {
            Log.i(TAG_PRE + tag, msg);
        }
    }

    public static void e(boolean isShow, String tag, String msg) {
        if (isShow && LBM.getManager().isDebug()) {
            Log.e(TAG_PRE + tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LBM.getManager().isDebug()) {
            Log.e(TAG_PRE + tag, msg);
        }
    }

    public static void w(boolean isShow, String tag, String msg) {
        if (isShow && LBM.getManager().isDebug()) {
            Log.w(TAG_PRE + tag, msg);
        }
    }

    /**
     * Same rule as the other levels: nothing is written unless debug mode is on.
     */
    public static void w(String tag, String msg) {
        if (LBM.getManager().isDebug()) {
            Log.w(TAG_PRE + tag, msg);
        }
    }
}
