/*
 * Result codes where 0 means no error and negative values name a failure.
 */
package cn.bralarix.array;

/**
 * Description: 返回码
 */
public class ResponseCode {

    public static final int NO_ERROR = 0;
    public static final int ERROR_VER_LOW = -1;//版本过低
    public static final int ERROR_DEVICE_TYPE = -2;//类型不符
    public static final int ERROR_DEVICE_NULL = -2;//设备为空
}
