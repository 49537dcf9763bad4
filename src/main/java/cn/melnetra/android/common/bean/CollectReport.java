/*
 * Holds a HashMap of report sums keyed by string. Unlike the photo and video beans, its iteration
 * order is not defined.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.HashMap;

public class CollectReport implements Serializable{
	private HashMap<String, CollectReportSum> mCollectReport;

	/**
	 * Returns the live map rather than a copy.
	 */
	public HashMap<String, CollectReportSum> getmCollectReport() {
		return mCollectReport;
	}

	public void setmCollectReport(HashMap<String, CollectReportSum> mCollectReport) {
		this.mCollectReport = mCollectReport;
	}
}
