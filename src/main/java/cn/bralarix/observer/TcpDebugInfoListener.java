package cn.bralarix.observer;

/**
 * Tcp调试信息
 */

public interface TcpDebugInfoListener {
    /**
     * 接收到调试信息
     *
     * @param value 调试信息
     */
    void receiveDebug(String value);
}
