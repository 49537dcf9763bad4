/*
 * Process-wide singleton that counts the app as foreground while at least one activity is
 * registered as visible.
 */
package cn.melnetra.android.common.util;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * 应用是否在前台：界面可见时登记，不可见时注销，有可见的界面即在前台。
 */
public class AppForegroundStateManager {

    private static final AppForegroundStateManager INSTANCE = new AppForegroundStateManager();

    /**
     * A set, so registering the same activity twice needs only one removal; each visible call
     * needs a matching not-visible call, otherwise the activity keeps the app counted as
     * foreground.
     */
    private final Set<Activity> visibleActivities = new HashSet<>();

    public static AppForegroundStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onActivityVisible(Activity activity) {
        visibleActivities.add(activity);
    }

    public synchronized void onActivityNotVisible(Activity activity) {
        visibleActivities.remove(activity);
    }

    public synchronized boolean isAppInForeground() {
        return !visibleActivities.isEmpty();
    }
}
