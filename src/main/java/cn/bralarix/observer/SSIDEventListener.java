package cn.bralarix.observer;

import cn.bralarix.entity.action.SSIDEvent;

/**
 * 获取连接WIFI的SSID信息回调
 */

public interface SSIDEventListener {
    /**
     * 接收到新的ssid回调
     *
     * @param event ssid信息
     */
    void receiveNewSSIDEvent(SSIDEvent event);
}
