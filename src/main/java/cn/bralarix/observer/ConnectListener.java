package cn.bralarix.observer;

/**
 * Connection changes arrive as a plain int state code.
 */
public interface ConnectListener {
    /**
     * 连接状态改变
     *
     * @param connectState 连接状态
     */
    void connectStateChange(int connectState);
}
