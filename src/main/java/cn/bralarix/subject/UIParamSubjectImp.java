/*
 * Relays UI-parameter results for a command byte to attached listeners: notifyValue sends the
 * value read to getUIParamValue, and notifyIsSetOk sends the success flag to setUIParamValue.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.UIParamListener;

import java.util.ArrayList;
import java.util.List;

public class UIParamSubjectImp implements UIParamSubject{

    private List<UIParamListener> mObservers = new ArrayList<>();

    @Override
    public void attach(UIParamListener uiParamListener) {
        mObservers.add(uiParamListener);
    }

    @Override
    public void detach(UIParamListener uiParamListener) {
        mObservers.remove(uiParamListener);
    }

    @Override
    public void notifyValue(byte cmd,int value) {
        for (UIParamListener uiParamObserver : mObservers) {
            uiParamObserver.getUIParamValue(cmd,value);
        }
    }

    @Override
    public void notifyIsSetOk(byte cmd, boolean isSuccess) {
        // Every listener sees every cmd; any filtering by command is left to the listener.
        for (UIParamListener uiParamObserver : mObservers) {
            uiParamObserver.setUIParamValue(cmd,isSuccess);
        }
    }
}
