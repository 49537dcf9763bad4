/*
 * Thin wrapper over the app's default SharedPreferences. Each call looks the preferences up from
 * the given context. Writes use commit, which saves synchronously and returns whether the save
 * succeeded.
 */
package cn.melnetra.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用的默认 SharedPreferences 读写（登录令牌、用户 id、各项开关等）。
 */
public class SharedPrefsUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 没有保存过时返回 null
     */
    public static String getStringPreference(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static boolean setStringPreference(Context context, String key, String value) {
        // commit blocks until the value is written to disk, so callers on the main thread wait for
        // the write.
        return prefs(context).edit().putString(key, value).commit();
    }

    /**
     * defaultValue is returned only when the key has never been stored.
     */
    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static boolean setBooleanPreference(Context context, String key, boolean value) {
        return prefs(context).edit().putBoolean(key, value).commit();
    }
}
