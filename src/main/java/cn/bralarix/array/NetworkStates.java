/*
 * Integer codes for a device's network setup state. They run from nothing configured, through
 * joining WiFi, to a LAN or WAN connection.
 */
package cn.bralarix.array;

public class NetworkStates {

    /**
     * 	CONFIGURE_EMPTY                     0
     * 	CONFIGURE_ING                       1   // Device connect WIFI ing
     * 	CONNECT_LAN                         2
     * 	CONNECT_WAN                         3
     */

    public static final int CONFIGURE_EMPTY = 0;
    public static final int CONFIGURE_ING = 1;
    public static final int CONNECT_LAN = 2;
    public static final int CONNECT_WAN = 3;

}
