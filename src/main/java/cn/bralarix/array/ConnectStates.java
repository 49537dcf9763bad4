package cn.bralarix.array;

/**
 * Description: Ble连接状态
 */
public class ConnectStates {

    /**
     * Numbered 1 to 9 in the order a connection advances.
     */
    public static final int DISCONNECT = 1; // 未连接
    public static final int CONNECTING = 2; // 连接中
    public static final int CONNECT_FAIL = 3; // 连接失败
    public static final int CONNECTED = 4; // 已连接(未接收到任何数据)
    public static final int RECEIVE_BLE_VER = 5; // 已接收到 蓝牙 版本数据
    public static final int RECEIVE_DEVICE_INFO = 6; // 已接收到 设备 信息
    public static final int RECEIVE_PIPELINE_INFO = 7; // 已接收到 pipeline 信息
    public static final int WORKED = 8; // 完成工作，比如同步单词
    public static final int WORKED_TCP = 9; // 完成wifi工作

}
