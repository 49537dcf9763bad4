/*
 * Int status codes that DownFile puts in both Message.what and ProgressInfo.Status. UnKnown is
 * ProgressInfo's initial value.
 */
package cn.melnetra.android.common.util.update;

public class EnmDownStatus {
	public static final int UnKnown = 0; //未知
	public static final int START = 1; //开始
	public static final int DOWNLOADING = 2; //下载中(包含长度)
	public static final int PAUSE = 3; //暂停
	public static final int FINISHED = 4; //完成
	public static final int ERROR = 5; //错误
	public static final int CONTINUED = 6; //继续
}
