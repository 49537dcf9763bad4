/*
 * Reports whether the active network is connected and percent-encodes URLs for download requests.
 */
package cn.melnetra.android.common.util.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * 功能说明 ———— 网络状态与地址编码
 */
public class NetUtil {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 地址里的中文、空格等编码，已有的 / : ? = &amp; 等保留
	 */
	public static String EncodeUrl(String strUrl) {
		// Characters in the allowed list stay as they are, so an existing "%20" is not encoded
		// twice; spaces and Chinese become UTF-8 %XX sequences.
		return Uri.encode(strUrl, ":/?=&#%@+,;");
	}
}
