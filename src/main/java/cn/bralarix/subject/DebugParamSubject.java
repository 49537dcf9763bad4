package cn.bralarix.subject;

import cn.bralarix.observer.DebugParamListener;

/**
 * 调试主体
 */
public interface DebugParamSubject {

    void attach(DebugParamListener debugParamListener);
    void detach(DebugParamListener debugParamListener);


    void notifyValue(byte cmd,int value);

    /**
     * The boolean result for cmd goes to each listener's setDebugParamValue.
     */
    void notifyIsSetOk(byte cmd, boolean isSuccess);

}
