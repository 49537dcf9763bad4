/*
 * Splits a version packet into program location, firmware version and BLE version, taken from
 * bytes 1 to 5.
 */
package cn.bralarix.utils;

import cn.bralarix.entity.info.DeviceVersion;

/**
 * 解析版本信息
 */
public class AnalysisVersionInfoU {

    public static DeviceVersion decode(byte[] data) {
        DeviceVersion v = new DeviceVersion();
        v.programLoc = data[1];
        v.firmwareVersion = data[3] + "." + data[2];
        v.bleVersion = data[5] + "." + data[4];
        // E.g. data[3]=1 and data[2]=5 give "1.5" and 261.
        v.firmwareVersionCode = data[3] * 256 + data[2];
        return v;
    }
}
