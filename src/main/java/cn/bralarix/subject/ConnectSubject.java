/*
 * Declares a connection-state broadcast: listeners attach or detach, then receive int states.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.ConnectListener;

public interface ConnectSubject {
    void attach(ConnectListener connectObserver);
    void detach(ConnectListener connectObserver);

    void notify(int state);
}
