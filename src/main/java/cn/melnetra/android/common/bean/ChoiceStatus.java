/*
 * Holds the figures for one answer option: the option label, a count and a percentage, both as
 * text, and an int sum.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class ChoiceStatus implements Serializable {

	private String option;
	/**
	 * The count and the percent are strings, while sum is an int. Nothing here works out the
	 * percentage from the count and the sum, so the three can disagree.
	 */
	private String optionCount;
	private String percent;
	private int sum;


	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public String getOptionCount() {
		return optionCount;
	}

	public void setOptionCount(String optionCount) {
		this.optionCount = optionCount;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}
}
