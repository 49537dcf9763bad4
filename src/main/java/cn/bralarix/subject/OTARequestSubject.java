/*
 * Declares a broadcast of a one-byte OTA update response to registered listeners.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.OTARequestListener;

public interface OTARequestSubject {
    void attach(OTARequestListener otaRequestObserver);
    void detach(OTARequestListener otaRequestObserver);

    void notify(byte updateResponse);
}
