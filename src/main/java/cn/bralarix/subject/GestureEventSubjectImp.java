/*
 * Fans each GestureEvent out to the gestureState method of every attached listener, passing the
 * same object reference to all of them in attach order.
 */
package cn.bralarix.subject;

import cn.bralarix.entity.info.GestureEvent;
import cn.bralarix.observer.GestureEventListener;

import java.util.ArrayList;
import java.util.List;

public class GestureEventSubjectImp implements GestureEventSubject {

    private List<GestureEventListener> mObservers = new ArrayList<>();

    @Override
    public void attach(GestureEventListener gestureObserver) {
        mObservers.add(gestureObserver);
    }

    @Override
    public void detach(GestureEventListener gestureObserver) {
        mObservers.remove(gestureObserver);
    }

    @Override
    public void notify(GestureEvent gestureEvent) {
        // The same instance reaches every listener; nothing is copied here.
        for (GestureEventListener gestureObserver : mObservers) {
            gestureObserver.gestureState(gestureEvent);
        }
    }
}
