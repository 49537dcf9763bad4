/*
 * Relays network information to attached listeners through two independent channels: a parameter
 * string goes through notifyNetworkParam, and a wifi flag, status and ip go through
 * notifyNetworkStatus. Both loop over the same listener list, so one attach subscribes a listener
 * to both channels.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.GetNetworkInfoListener;

import java.util.ArrayList;
import java.util.List;

public class GetNetworkInfoSubjectImp implements GetNetworkInfoSubject {

    private List<GetNetworkInfoListener> mObservers = new ArrayList<>();

    @Override
    public void attach(GetNetworkInfoListener getNetworkInfoObserver) {
        mObservers.add(getNetworkInfoObserver);
    }

    @Override
    public void detach(GetNetworkInfoListener getNetworkInfoObserver) {
        mObservers.remove(getNetworkInfoObserver);
    }

    @Override
    public void notifyNetworkParam(String networkParam) {
        for (GetNetworkInfoListener getNetworkInfoObserver : mObservers) {
            getNetworkInfoObserver.notifyNetworkParam(networkParam);
        }
    }

    @Override
    public void notifyNetworkStatus(int wifiOn, int status, String ip) {
        // The arguments pass through as given; wifiOn and status are not checked here.
        for (GetNetworkInfoListener getNetworkInfoObserver : mObservers) {
            getNetworkInfoObserver.notifyNetworkStatus(wifiOn,status,ip);
        }
    }
}
