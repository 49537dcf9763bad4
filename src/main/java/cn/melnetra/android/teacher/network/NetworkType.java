package cn.melnetra.android.teacher.network;

/**
 * The kind of connection the device has: Wi-Fi, another (mobile) connection, or none.
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_NO
}
