/*
 * Holds one shared WindowManagerRead overlay, created on the first show from the application
 * context. It shows or dismisses that overlay depending on whether the app is in the foreground
 * and whether a filtered activity is running in front.
 */
package cn.melnetra.android.teacher.reconstruct.collect;

import android.content.Context;

import cn.melnetra.android.common.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮窗管理
 */
public class FloatViewHelper {
	private static final String TAG = "FloatViewHelper";

	private static WindowManagerRead mFloatView;

	/**
	 * Activity names come from addFilterActivities; duplicates are kept and the list only grows.
	 */
	private static List<String> notShowList = new ArrayList();

	/**
	 * @Title: showFloatView
	 * @Description: 打开悬浮窗
	 */
	public static void showFloatView(Context context) {
		if (!Util.isAppOnForeground(context) || Util.isTargetRunningForeground(context, notShowList)) {
			return;
		}
		if (mFloatView == null) {// 首次实例化
			mFloatView = new WindowManagerRead(context.getApplicationContext());
		}

		mFloatView.show();
	}

	/**
	 * @Title: removeFloatView
	 * @Description: 隐藏悬浮窗
	 */
	public static void removeFloatView(Context context) {
		if (Util.isAppOnForeground(context) && Util.isTargetRunningForeground(context, notShowList)) {
			return;
		}
		if (mFloatView == null) {
			return;
		}
		mFloatView.dimess();
	}

	public static void addFilterActivities(List<String> activities) {
		notShowList.addAll(activities);
	}
}
