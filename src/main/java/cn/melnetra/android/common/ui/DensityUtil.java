/*
 * Reads the current screen width in pixels from the activity's display metrics.
 */
package cn.melnetra.android.common.ui;

import android.app.Activity;

/**
 * 屏幕尺寸
 */
public class DensityUtil {

    /** 屏幕宽度（px） */
    public static int getWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
