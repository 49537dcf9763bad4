/*
 * Keeps word listeners in one list and routes two kinds of message: notifyMulti goes to
 * notifyWordMulti with a language code, and notify goes to notifyNewWord with a type.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.NewWordListener;

import java.util.ArrayList;
import java.util.List;

public class NewWordSubjectImp implements NewWordSubject {

    private List<NewWordListener> mObservers = new ArrayList<>();

    @Override
    public void notifyMulti(int langCode, String message) {
        for (NewWordListener newWordObserver : mObservers) {
            newWordObserver.notifyWordMulti(langCode,message);
        }
    }


    @Override
    public void notify(int type, String word) {
        for (NewWordListener newWordObserver : mObservers) {
            // Each listener receives both kinds of message; nothing here filters by type or by
            // language code.
            newWordObserver.notifyNewWord(type, word);
        }
    }


    @Override
    public void attach(NewWordListener newWordObserver) {
        mObservers.add(newWordObserver);
    }

    @Override
    public void detach(NewWordListener newWordObserver) {
        mObservers.remove(newWordObserver);
    }
}
