/*
 * Integer status codes for operation results: unknown system error, success and failure.
 */
package cn.melnetra.android.common.util.update;

/**
 * 操作错误返回信息参数
 */
public class EnmStatus {
	public static final int UnKnown = 0;// 系统未知错误
	public static final int SUCCESS = 1;// 成功
	public static final int ERROR = 2;// 失败
}
