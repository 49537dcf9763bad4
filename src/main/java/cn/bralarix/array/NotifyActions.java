package cn.bralarix.array;

/**
 * Describe: BLE发来的数据类型
 */
public class NotifyActions {

    // 连接状态
    public static final int CONNECT_STATE = 0x01;
    // 蓝牙状态
    public static final int BLE_STATE = 0x02;
    // 有新的word
    public static final int NEW_WORD = 0x03;
    // 发送OTA请求时的错误信息
    public static final int OTA_RESPONSE = 0x04;
    // 发送比较大的文件，不如字典时，传回的进度值
    public static final int POST_BIG_DATA_PROGRESS = 0x06;
    // 获取UI的param
    public static final int GET_UI_PARAM = 0x07;
    // 设置UI的param
    public static final int SET_UI_PARAM = 0x08;
    // 获取文件版本信息
    public static final int GET_FILE_VERSION = 0x09;

    // 获取已经同步的word num
    public static final int SYNC_WORD_NUM = 0x10;
    // 同步 word的数据
    public static final int SYNC_WORD_DATA = 0x11;


    // 获取调试的param
    public static final int GET_DEBUG_PARAM = 0x12;
    // 设置调试的param
    public static final int SET_DEBUG_PARAM = 0x13;

    // 获取 ssid param
    public static final int GET_WLAN_PARAM = 0x14;
    // 获取 wlan 的 status
    public static final int GET_WLAN_STATUS = 0x15;
    // wlan 的 new photo
    public static final int NEW_PHOTO = 0x16;

    /**
     * 0x05 and 0x0A to 0x0F are unassigned. A new action must not reuse an existing value.
     */
    public static final int WORD_MULTI=0x17;

    //gesture事件，查词和双指
    public static final int GESTURE_EVENT=0x18;
    //SSID变更
    public static final int SSID_EVENT=0x19;

}
