/*
 * Extends QuestionTypeItem with per-category question counts, an accuracy figure held as text, and
 * an unrevised count.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class GeneralBean extends QuestionTypeItem implements
		Serializable {
	/**
	 * Like the counts below it, this value is set independently of the others.
	 */
	private int unRevisedCount;// 未订正题目数量

	public int getUnRevisedCount() {
		return unRevisedCount;
	}

	public void setUnRevisedCount(int unRevisedCount) {
		this.unRevisedCount = unRevisedCount;
	}

	/**
	 * 正确率
	 */
	private String accurate;
	/**
	 * 全部题目
	 */
	private int allCount;
	/**
	 * 半对题目
	 */
	private int halfRightCount;
	/**
	 * 正确题目
	 */
	private int rightCount;
	/**
	 * 分享题目
	 */
	private int shareCount;
	/**
	 * 错误题目
	 */
	private int wrongCount;
	/**
	 * 典型题数量
	 */
	private int typicalQuestionCount;

	/**
	 * Accuracy is stored as a string as given, so it is never computed from rightCount and
	 * allCount here.
	 */
	public String getAccurate() {
		return accurate;
	}

	public void setAccurate(String accurate) {
		this.accurate = accurate;
	}

	public int getAllCount() {
		return allCount;
	}

	/**
	 * Nothing enforces allCount to equal rightCount plus wrongCount plus halfRightCount. For
	 * example, values of 10, 6, 3 and 0 are kept even though they do not add up.
	 */
	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public int getHalfRightCount() {
		return halfRightCount;
	}

	public void setHalfRightCount(int halfRightCount) {
		this.halfRightCount = halfRightCount;
	}

	public int getRightCount() {
		return rightCount;
	}

	public void setRightCount(int rightCount) {
		this.rightCount = rightCount;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public int getWrongCount() {
		return wrongCount;
	}

	public void setWrongCount(int wrongCount) {
		this.wrongCount = wrongCount;
	}

	public int getTypicalQuestionCount() {
		return typicalQuestionCount;
	}

	public void setTypicalQuestionCount(int typicalQuestionCount) {
		this.typicalQuestionCount = typicalQuestionCount;
	}
}
