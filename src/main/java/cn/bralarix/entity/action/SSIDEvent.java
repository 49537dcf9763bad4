/*
 * Bundles an int command code, an int scan state and the SSID text reported by the device into one
 * event object.
 */
package cn.bralarix.entity.action;

public class SSIDEvent {
    /**
     * 命令码
     */
    public int cmd;
    /**
     * 扫描状态
     */
    public int scanState;
    /**
     * 设备返回的SSID信息
     */
    public String ssidInfo;

    public SSIDEvent(int cmd, int scanState, String ssidInfo) {
        this.cmd = cmd;
        this.scanState = scanState;
        this.ssidInfo = ssidInfo;
    }
}
