package cn.bralarix.observer;

/**
 * 建立Tcp连接回调
 */

public interface TcpDebugConnectListener {
    /**
     * Tcp连接成功
     */
    void connected();

    /**
     * 主动断开连接
     */
    void disconnect();

    /**
     * 由于超时断开连接
     */
    void disconnectForTimeout();
}
