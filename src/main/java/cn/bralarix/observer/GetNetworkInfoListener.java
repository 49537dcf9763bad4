package cn.bralarix.observer;

/**
 * 获取网络的信息
 */

public interface GetNetworkInfoListener {
    /**
     * wifiOn is an int, not a boolean; rssi and pwd arrive in the same call.
     */
    void notifyNetworkStatus(int wifiOn, int rssi, String pwd);

    void notifyNetworkParam(String Param);
}
