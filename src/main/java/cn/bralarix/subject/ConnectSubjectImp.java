/*
 * Holds connection listeners in a list and forwards each notified state to their
 * connectStateChange, one after another in attach order.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.ConnectListener;

import java.util.ArrayList;
import java.util.List;

public class ConnectSubjectImp implements ConnectSubject {

    private List<ConnectListener> mConnectObservers = new ArrayList<>();

    @Override
    public void attach(ConnectListener connectObserver) {
        mConnectObservers.add(connectObserver);
    }

    @Override
    public void detach(ConnectListener connectObserver) {
        mConnectObservers.remove(connectObserver);
    }

    @Override
    public void notify(int state) {
        // A listener that throws stops delivery to the listeners attached after it.
        for (ConnectListener connectObserver : mConnectObservers) {
            connectObserver.connectStateChange(state);
        }

    }
}
