package cn.bralarix.subject;

import cn.bralarix.observer.UIParamListener;

/**
 * UI参数主体
 */
public interface UIParamSubject {

    void attach(UIParamListener uiParamListener);
    void detach(UIParamListener uiParamListener);


    void notifyValue(byte index,int value);

    /**
     * The boolean result for index goes to each listener's setUIParamValue.
     */
    void notifyIsSetOk(byte index, boolean value);

}
