/*
 * Byte ids for the device protocol: top-level method ids and the sub-command bytes used with them.
 * Method ids are grouped by range, such as 0x10-0x1D for device, pipeline and WLAN, 0x30-0x35 for
 * big-data and record transfer, 0x40-0x45 for parameters, 0x50 for OTA and 0x60 for testing.
 * Sub-command values restart at 0x00 in each group and also equal some method ids, so a byte is
 * read in the context of its method.
 */
package cn.bralarix.array;

/**
 * Description: 私有method ID
 */
public class PrivateMethods {

    /**
     * Method ids 0x01 to 0x08 carry error, word, product, photo and gesture data; the OLD_ entries
     * take the lowest three values.
     */
    public static final byte OLD_PRODUCT_INFO = 0x03;
    public static final byte OLD_WORD = 0x02;
    public static final byte OLD_ERROR = 0x01;
    public static final byte WORD = 0x04;
    public static final byte WORD_EXTENDED = 0x05;
    public static final byte PHOTO = 0x06;
    public static final byte GESTURE_STATE = 0x07;
    public static final byte WORD_MULTI = 0x08;

    /**
     * Device and pipeline control methods occupy 0x10 to 0x17, with DISCONNECT set apart at 0x7E.
     */
    public static final byte VERSION_INFO = 0x11;
    public static final byte DEVICE_INFO = 0x10;
    public static final byte DISCONNECT = 0x7E;
    public static final byte GET_PIPELINE_LIST = 0x13;
    public static final byte GET_CURR_PIPELINE = 0x12;
    public static final byte SWITCH_PIPELINE = 0x14;
    public static final byte SET_PIPELINE_VALIDITY = 0x15;
    public static final byte GET_FILE_VERSION = 0x16;
    public static final byte GET_OP_STATUS = 0x17;

    // word 下面的扩展指令
    public static final byte CMD_SCAN_SSID_GET=0x00;
    /**
     * Sub-command bytes restart at 0x00 in each group, so the same value, for example 0x00, stands
     * for a different command under each method id.
     */
    public static final byte CMD_SCAN_SSID_SCAN=0x01;

    public static final byte CMD_READ_START = 0x00;
    public static final byte CMD_READ_END = 0x01;

    public static final byte CMD_SYNC_GET_REMAIN_NUM=0x00;
    public static final byte CMD_SYNC_RETURN_SYNCHRONIZED_NUM=0x01;

    public static final byte SCAN_SSID = 0x18;

    // WLAN param
    public static final byte GET_WLAN_PARAM = 0x1A;
    /**
     * WLAN methods use 0x19 to 0x1D; each _EXTEND variant sits two above its base get or set id.
     */
    public static final byte GET_WLAN_PARAM_EXTEND = 0x1C;
    public static final byte SET_WLAN_PARAM = 0x1B;
    public static final byte SET_WLAN_PARAM_EXTEND = 0x1D;
    public static final byte USR_TAKE_PHOTO = 0x2A; //拍照

    public static final byte WLAN_MODE_STATION=0x00;
    public static final byte WLAN_MODE_AP=0x01;

    public static final byte GET_WLAN_STATUS = 0x19;
    public static final byte USR_CMD_TAKE_PHOTO=0x00;

    // 参数系统里面的 0x40 - 0x45
    // 设置UI
    public static final byte SET_UI_PARAM = 0x40; //设置UI参数
    /**
     * Sub-commands of SET_UI_PARAM; the values skip 0x03 and jump from 0x04 to 0x10 for the lamp
     * entries.
     */
    public static final byte CMD_UI_SOUND = 0x00; //声音模式
    public static final byte CMD_UI_SLEEP_INTERVAL = 0x01; //休眠时间
    public static final byte CMD_UI_PLAY_CHINESE = 0x02; //汉语播报
    public static final byte CMD_UI_TEXT_SIZE = 0x04; //文本大小
    public static final byte CMD_UI_LAMP_LEVEL = 0x10; //补光灯控制
    public static final byte CMD_UI_LAMP_COLOR = 0x11; //彩色补光灯

    // 获取UI
    public static final byte GET_UI_PARAM = 0x41; //获取UI参数

    // 系统参数
    public static final byte SET_SYSTEM_CONFIG = 0x42; //设置系统参数
    public static final byte GET_SYSTEM_CONFIG = 0x43; //获取系统参数

    // 调试参数
    public static final byte SET_DEBUG_PARAM = 0x44; //设置调试信息
    public static final byte GET_DEBUG_PARAM = 0x45; //获取调试信息

    // ota 的升级参数 0x50 - 0x5F
    public static final byte OTA_CMD = 0x50; //OTA指令
    /**
     * OTA sub-commands, in send order as their comments give it: start, each file between
     * TRANSFER_START and TRANSFER_END, then end; APP_START and APP_END bracket the app file step.
     */
    public static final byte CMD_OTA_START = 0x00; // 开始传输
    public static final byte CMD_OTA_TRANSFER_START = 0x01; //开始传输单个文件 0x01
    public static final byte CMD_OTA_TRANSFER_END = 0x02; //结束传输单个文件 0x02
    public static final byte CMD_OTA_END = 0x03; //结束传输 0x03
    public static final byte CMD_OTA_APP_START = 0x04; //app 文件开始OTA操作
    public static final byte CMD_OTA_APP_END = 0x05; //app 文件结束OTA操作

    // 发送 word 以及 音频文件 0x30-0x3F
    public static final byte POST_BIG_DATA_CMD = 0x30;
    /**
     * Sub-commands for big-data transfers, which go out in groups of sub-packets with a CRC check
     * after each group.
     */
    public static final byte CMD_POST_BIG_DATA_START = 0x00; // 开始传输
    public static final byte CMD_POST_BIG_DATA_GROUP_END = 0x01; // 结束传输子组
    public static final byte CMD_POST_BIG_DATA_GROUP_CHECK = 0x02; // 文件上传一组子包后的crc校验
    public static final byte CMD_POST_BIG_DATA_END = 0x03; // 子包功能完毕传输 0x03

    /**
     * Data method one above POST_BIG_DATA_CMD, matching the way SYNC_RECORD_DATA sits one above
     * SYNC_RECORD_CMD.
     */
    public static final byte POST_BIG_DATA_DATA = 0x31;

    //学习记录
    public static final byte SYNC_RECORD_CMD = 0x34;
    public static final byte SYNC_RECORD_DATA = 0x35;

    // 语音传输错误
    public static final byte CMD_TRANSFER_ERROR = 0x06; // 传输失败的指定功能ID

    /**
     * These share values with other constants here (0x06 with CMD_TRANSFER_ERROR, 0x03 with
     * CMD_OTA_END), so which one a byte means depends on the method it follows.
     */
    public static final byte CMD_TEST_AUDIO = 0x06; //测试音频
    public static final byte CMD_TEST_SENSOR = 0x03; //测试传感器

    // 错误类型 的 msg id
    public static final byte ERROR_PKG_SIZE = 0x01; // MTU 乱发
    public static final byte ERROR_PAYLOAD_LENGTH = 0x02; // payload 乱发
    public static final byte ERROR_CRC8 = 0x03;
    public static final byte ERROR_CRC16 = 0x04;
    public static final byte ERROR_CRC32 = 0x05;
    public static final byte ERROR_POST_BIG_DATA_GROUP_CRC16 = 0x04;
    public static final byte ERROR_POST_BIG_DATA_LOST_PKG = 0x06;
    public static final byte ERROR_POST_BIG_DATA_LOST_GROUP = 0x07;
    public static final byte ERROR_POST_GROUP_TOTAL = 0x08;
    public static final byte ERROR_TOTAL_PKG = 0x09;
    public static final byte ERROR_METHOD_ERROR = 0x0A;// method id 错误
    public static final byte ERROR_UPDATE_FILE = 0x10;// 升级文件认证错误


    /**
     * Same value as ERROR_POST_BIG_DATA_LOST_GROUP.
     */
    public static final byte EVENT_CMD_ERROR_LOST_GROUP = 0x07; // 丢失子组

    public static final byte TEST_UNIT = 0x60; //测试

    // debug

    public static final byte CMD_DEBUG_MANUAL_MODE = 0x00; //手动模式
    /**
     * Debug sub-commands below 0x80 set motor and lamp values; those from 0x80 up are the sensor,
     * book position and RSSI entries.
     */
    public static final byte CMD_DEBUG_MOTOR_SPEED = 0x01; //电机运行速度
    public static final byte CMD_DEBUG_MOTOR_ANGLE = 0x02; //电机运行角度
    public static final byte CMD_DEBUG_LED_WARM_DUTY_RATIO = 0x03; //补光灯控制
    public static final byte CMD_DEBUG_LED_COLD_DUTY_RATIO = 0x04; //补光灯控制

    /**
     * Values of 0x80 and above exceed the byte range, so the casts store them as negatives: 0x80
     * becomes -128 and 0x90 becomes -112.
     */
    public static final byte CMD_DEBUG_SENSOR_TEXP = (byte) 0x80; // 测试传感器启动
    public static final byte CMD_DEBUG_SENSOR_CT = (byte) 0x81; // 测试传感器启动
    public static final byte CMD_DEBUG_RSSI = (byte) 0x90; // RSSI
    public static final byte CMD_DEBUG_BOOK_POS = (byte) 0x82; // 设置书本 pixel

    /**
     * App mode and reset method ids, outside the grouped ranges above.
     */
    public static final byte SET_APP_MODE = 0x25;
    public static final byte RESET = 0x26;
}
