/*
 * Declares a gesture broadcast contract: listeners attach or detach, and each receives every
 * notified GestureEvent.
 */
package cn.bralarix.subject;

import cn.bralarix.entity.info.GestureEvent;
import cn.bralarix.observer.GestureEventListener;

public interface GestureEventSubject {
    void attach(GestureEventListener gestureObserver);
    void detach(GestureEventListener gestureObserver);

    void notify(GestureEvent gestureEvent);
}
