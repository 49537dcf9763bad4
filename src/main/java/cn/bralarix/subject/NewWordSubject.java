/*
 * Declares word broadcasts in two forms, one by language code and one by type, plus listener
 * registration.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.NewWordListener;

public interface NewWordSubject {

    void notifyMulti(int langCode, String message);

    void notify(int type, String word);

    void attach(NewWordListener newWordObserver);

    void detach(NewWordListener newWordObserver);
}
