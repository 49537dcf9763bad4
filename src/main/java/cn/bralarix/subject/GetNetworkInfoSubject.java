package cn.bralarix.subject;

import cn.bralarix.observer.GetNetworkInfoListener;

public interface GetNetworkInfoSubject {
    void attach(GetNetworkInfoListener getNetworkInfoObserver);
    void detach(GetNetworkInfoListener getNetworkInfoObserver);

    void notifyNetworkParam(String networkParam);
    /**
     * wifiOn, status and ip reach listeners together in one callback.
     */
    void notifyNetworkStatus(int wifiOn,int status ,String ip);

}
