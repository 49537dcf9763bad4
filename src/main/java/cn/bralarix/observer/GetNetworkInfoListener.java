package cn.bralarix.observer;

/**
 * 获取网络的信息
 */

public interface GetNetworkInfoListener {
    /**
     * wifiOn is an int, not a boolean; state and ip arrive in the same call.
     */
    void notifyNetworkStatus(int wifiOn, int state, String ip);

    void notifyNetworkParam(String Param);
}
