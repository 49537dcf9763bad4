/*
 * Declares registration of SSID event listeners and a notify that broadcasts one SSIDEvent to
 * them.
 */
package cn.bralarix.subject;

import cn.bralarix.entity.action.SSIDEvent;
import cn.bralarix.observer.SSIDEventListener;

public interface SSIDEventSubject {
    void attach(SSIDEventListener actionObserver);
    void detach(SSIDEventListener actionObserver);
    void notify(SSIDEvent notifyEvent);

}
