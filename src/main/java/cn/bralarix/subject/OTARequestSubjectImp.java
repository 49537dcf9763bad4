/*
 * Passes the one-byte update response given to notify to the notifyOTAResponse method of every
 * attached listener, in attach order, without interpreting it.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.OTARequestListener;

import java.util.ArrayList;
import java.util.List;

public class OTARequestSubjectImp implements OTARequestSubject {

    private List<OTARequestListener> mObservers = new ArrayList<>();

    @Override
    public void attach(OTARequestListener otaRequestObserver) {
        mObservers.add(otaRequestObserver);
    }

    @Override
    public void detach(OTARequestListener otaRequestObserver) {
        mObservers.remove(otaRequestObserver);
    }

    @Override
    public void notify(byte updateInfo) {
        // An exception from one listener stops delivery to the listeners after it.
        for (OTARequestListener otaRequestObserver : mObservers) {
            otaRequestObserver.notifyOTAResponse(updateInfo);
        }
    }
}
