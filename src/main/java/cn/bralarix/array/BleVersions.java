/*
 * Holds the BLE version string that the code marks as the old version.
 */
package cn.bralarix.array;

public class BleVersions {


    public static final String OLD = "1.0"; // 旧版本1.0

}
