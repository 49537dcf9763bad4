/*
 * Pairs an int sum with a clicked flag, both mutable through plain setters.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class CollectReportSum implements Serializable {
	private boolean isClick;// 是否点击过

	public boolean isClick() {
		return isClick;
	}

	/**
	 * The accessor names are isClick and setClick rather than a get/set pair on isClick.
	 */
	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	private int sum;

}
