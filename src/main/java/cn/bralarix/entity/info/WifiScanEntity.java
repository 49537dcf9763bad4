package cn.bralarix.entity.info;

/**
 * 设备扫描到的一个WIFI: one line of the SSID list that the device returns (SSIDEvent.ssidInfo).
 */
public class WifiScanEntity {
    /**
     * WIFI名
     */
    public String ssid;

    public WifiScanEntity(String ssid) {
        this.ssid = ssid;
    }
}
