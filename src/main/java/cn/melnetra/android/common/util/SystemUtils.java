/*
 * Reads the installed package's version name, the value UpdateManager compares with the server's
 * version.
 */
package cn.melnetra.android.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class SystemUtils {

    /** 安装包的版本名，读不到时为 "" */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
