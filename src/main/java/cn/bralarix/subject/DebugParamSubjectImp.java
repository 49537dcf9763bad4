/*
 * Relays debug-parameter results to attached listeners: notifyValue passes the value read for cmd
 * to getDebugParamValue, and notifyIsSetOk passes the set result to setDebugParamValue.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.DebugParamListener;

import java.util.ArrayList;
import java.util.List;

public class DebugParamSubjectImp implements DebugParamSubject{

    private List<DebugParamListener> mObservers = new ArrayList<>();

    @Override
    public void attach(DebugParamListener debugParamListener) {
        mObservers.add(debugParamListener);
    }

    @Override
    public void detach(DebugParamListener debugParamListener) {
        mObservers.remove(debugParamListener);
    }

    @Override
    public void notifyValue(byte cmd,int value) {
        // Callbacks run on the caller's thread in attach order; attaching or detaching from inside
        // one can make the for-each iterator throw ConcurrentModificationException.
        for (DebugParamListener debugObserver : mObservers) {
            debugObserver.getDebugParamValue(cmd,value);
        }
    }

    @Override
    public void notifyIsSetOk(byte cmd, boolean isSuccess) {
        for (DebugParamListener debugObserver : mObservers) {
            debugObserver.setDebugParamValue(cmd,isSuccess);
        }
    }

}
