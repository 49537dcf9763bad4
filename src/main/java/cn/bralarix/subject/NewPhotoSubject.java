/*
 * Declares a new-photo signal with no payload, plus listener attach and detach.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.NewPhotoListener;

public interface NewPhotoSubject {
    void notifyPhoto();

    void attach(NewPhotoListener newPhoto);
    void detach(NewPhotoListener newPhoto);
}
