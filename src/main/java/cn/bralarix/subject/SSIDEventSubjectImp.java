/*
 * Broadcasts each SSIDEvent to the receiveNewSSIDEvent method of every attached listener, sharing
 * one event instance and calling the listeners synchronously in attach order.
 */
package cn.bralarix.subject;

import cn.bralarix.entity.action.SSIDEvent;
import cn.bralarix.observer.SSIDEventListener;

import java.util.ArrayList;
import java.util.List;

public class SSIDEventSubjectImp implements SSIDEventSubject {

    private List<SSIDEventListener> mObservers = new ArrayList<>();

    @Override
    public void attach(SSIDEventListener actionObserver) {
        mObservers.add(actionObserver);
    }

    @Override
    public void detach(SSIDEventListener actionObserver) {
        // Removes only the first equal entry, so a listener attached twice still gets events after
        // one detach.
        mObservers.remove(actionObserver);
    }

    @Override
    public void notify(SSIDEvent notifyEvent) {
        for (SSIDEventListener actionObserver : mObservers) {
            actionObserver.receiveNewSSIDEvent(notifyEvent);
        }
    }

}
