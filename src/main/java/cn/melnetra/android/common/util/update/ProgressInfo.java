package cn.melnetra.android.common.util.update;

public class ProgressInfo {
	public int Status = EnmDownStatus.UnKnown; //状态
	public long TotalLen = 0; //总长度
	public long DownLen = 0; //下载长度
	public int SegLen = 0; //本次下载片段长度
	public String Descript = ""; //错误消息
	public String ShortName = ""; //文件短的名字

	public ProgressInfo() {

	}

	/**
	 * 功能说明 ———— 读取百分比
	 * 
	 * @return 百分比
	 */
	public double GetPercentage() {
		double dPercent = 0;
		if (TotalLen > 0)
			dPercent = (100L * DownLen * 1.0 / TotalLen);

		return dPercent;
	}
}
