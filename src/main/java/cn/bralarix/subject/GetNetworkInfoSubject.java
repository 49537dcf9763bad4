package cn.bralarix.subject;

import cn.bralarix.observer.GetNetworkInfoListener;

public interface GetNetworkInfoSubject {
    void attach(GetNetworkInfoListener getNetworkInfoObserver);
    void detach(GetNetworkInfoListener getNetworkInfoObserver);

    void notifyNetworkParam(String networkParam);
    /**
     * ITEM, status and ssid reach listeners together in one callback.
     */
    void notifyNetworkStatus(int ITEM,int status ,String ssid);

}
