package cn.bralarix.subject;

import cn.bralarix.observer.UIParamListener;

/**
 * UI参数主体
 */
public interface UIParamSubject {

    void attach(UIParamListener uiParamListener);
    void detach(UIParamListener uiParamListener);


    void notifyValue(byte cmd,int value);

    /**
     * The boolean result for cmd goes to each listener's setUIParamValue.
     */
    void notifyIsSetOk(byte cmd, boolean isSuccess);

}
