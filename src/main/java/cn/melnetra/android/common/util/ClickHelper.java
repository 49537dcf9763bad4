/*
 * Flags a click as repeated when it comes under 1500 ms after the last accepted one; the timestamp
 * is static, so every caller shares it.
 */
package cn.melnetra.android.common.util;

/**
 * 点击事件辅助类
 */

public class ClickHelper {
    private static long lastClickTime;
    /**
     * 防止在一定时间内重复点击按钮操作
     * @return 是否为重复点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Rejected clicks leave lastClickTime unchanged, so clicks at t, t+1000 and t+2000 ms give
        // false, true, false.
        if (0L < timeD && timeD < 1500L) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
