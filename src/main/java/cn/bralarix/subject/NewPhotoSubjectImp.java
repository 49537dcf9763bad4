/*
 * Calls notifyNewPhoto on each attached listener in attach order; the signal carries no data.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.NewPhotoListener;

import java.util.ArrayList;
import java.util.List;

public class NewPhotoSubjectImp implements NewPhotoSubject {

    private List<NewPhotoListener> mObservers = new ArrayList<>();

    @Override
    public void notifyPhoto() {
        for (NewPhotoListener newPhotoObserver : mObservers) {
            newPhotoObserver.notifyNewPhoto();
        }
    }

    @Override
    public void attach(NewPhotoListener newPhoto) {
        // The list keeps duplicates, so a listener added twice gets two signals per notifyPhoto.
        mObservers.add(newPhoto);

    }

    @Override
    public void detach(NewPhotoListener newPhoto) {
        mObservers.remove(newPhoto);
    }
}
