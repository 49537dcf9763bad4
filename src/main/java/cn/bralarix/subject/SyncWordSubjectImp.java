/*
 * Relays word synchronisation data to attached listeners: notifyWordNum forwards a type and a
 * count to the listener's notifyWordNum, and notifyWordData forwards a type and a String array to
 * notifyWords.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.SyncWordListener;

import java.util.ArrayList;
import java.util.List;

public class SyncWordSubjectImp implements SyncWordSubject{

    private List<SyncWordListener> mObservers = new ArrayList<>();

    @Override
    public void attach(SyncWordListener syncWordObserver) {
        mObservers.add(syncWordObserver);
    }

    @Override
    public void detach(SyncWordListener syncWordObserver) {
        mObservers.remove(syncWordObserver);
    }

    @Override
    public void notifyWordNum(int type,int wordNumber) {
        for (SyncWordListener syncWordObserver : mObservers) {
            syncWordObserver.notifyWordNum(type,wordNumber);
        }
    }

    @Override
    public void notifyWordData(int type,String[] word) {
        for (SyncWordListener syncWordObserver : mObservers) {
            // The same array is handed to every listener, so an element changed by one listener is
            // seen by the listeners after it.
            syncWordObserver.notifyWords(type,word);
        }
    }

}
