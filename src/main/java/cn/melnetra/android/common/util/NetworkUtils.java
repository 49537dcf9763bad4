/*
 * Classifies the active connection as none, mobile or Wi-Fi, using the numeric constants below.
 */
package cn.melnetra.android.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型
 */
public class NetworkUtils {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 3;

    /** 无网络 0，移动网络 1，WiFi 3 */
    public static int getNetworkType(Context context) {
        // A missing service, no active network, or a network that is not connected all give
        // NETWORK_NONE; any other connected type, Ethernet included, is reported as
        // NETWORK_MOBILE.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
