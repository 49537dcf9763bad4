package cn.bralarix.subject;

import cn.bralarix.observer.DebugParamListener;

/**
 * 调试主体
 */
public interface DebugParamSubject {

    void attach(DebugParamListener debugParamListener);
    void detach(DebugParamListener debugParamListener);


    void notifyValue(byte index,int value);

    /**
     * The boolean result for index goes to each listener's setDebugParamValue.
     */
    void notifyIsSetOk(byte index, boolean value);

}
