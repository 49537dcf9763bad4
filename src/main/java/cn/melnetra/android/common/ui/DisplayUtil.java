/*
 * Converts dp to pixels, rounding to the nearest pixel; 10dp at density 2.75 gives 27.5 + 0.5,
 * cast to 28.
 */
package cn.melnetra.android.common.ui;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
