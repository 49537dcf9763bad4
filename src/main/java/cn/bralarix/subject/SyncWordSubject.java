/*
 * Declares word-sync broadcasts of a count and of word arrays, each tagged with a type.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.SyncWordListener;

public interface SyncWordSubject {

    void attach(SyncWordListener syncWordObserver);
    void detach(SyncWordListener syncWordObserver);

    void notifyWordNum(int type,int wordNumber);

    void notifyWordData(int type,String[] word);

}
