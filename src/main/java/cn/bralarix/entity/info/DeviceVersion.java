/*
 * Describes a device's firmware state: a byte for where the firmware package is stored, text
 * versions for the main controller and the Bluetooth part, and an int version code for the main
 * controller. The no-arg constructor leaves both strings null and the numbers zero, while the
 * four-argument constructor and the setters assign the fields directly.
 */
package cn.bralarix.entity.info;

public class DeviceVersion {
    /**
     * 固件包存放位置
     */
    public byte programLoc;
    /**
     * 主控版本
     */
    public String firmwareVersion;
    /**
     * 蓝牙版本
     */
    public String bleVersion;
    /**
     * 主控固件版本号
     */
    public int firmwareVersionCode;

    public DeviceVersion() {
    }

    public DeviceVersion(byte programLoc, String firmwareVersion, String bleVersion, int firmwareVersionCode) {
        this.programLoc = programLoc;
        this.firmwareVersion = firmwareVersion;
        this.bleVersion = bleVersion;
        this.firmwareVersionCode = firmwareVersionCode;
    }

    public byte getProgramLoc() {
        return programLoc;
    }

    public void setProgramLoc(byte programLoc) {
        this.programLoc = programLoc;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getBleVersion() {
        return bleVersion;
    }

    public void setBleVersion(String bleVersion) {
        this.bleVersion = bleVersion;
    }

    public int getFirmwareVersionCode() {
        return firmwareVersionCode;
    }

    public void setFirmwareVersionCode(int firmwareVersionCode) {
        this.firmwareVersionCode = firmwareVersionCode;
    }
}
