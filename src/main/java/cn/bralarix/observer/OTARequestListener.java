package cn.bralarix.observer;

/**
 * OTA请求回调
 */

public interface OTARequestListener {
    /**
     * OTA请求回调
     *
     * @param action 具体执行的操作
     */
    void notifyOTAResponse(byte action);

}
