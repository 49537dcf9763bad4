/*
 * Returns the application's package name, read from the given Android Context.
 */
package cn.bralarix.utils;

import android.content.Context;

/**
 * 应用信息工具类
 */
public class AppU {

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
