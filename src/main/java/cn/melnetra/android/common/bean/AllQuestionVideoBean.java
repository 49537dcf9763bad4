/*
 * Holds a map of question video beans keyed by string, keeping the insertion order of the
 * LinkedHashMap.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class AllQuestionVideoBean implements Serializable {
	private LinkedHashMap<String, QuestionVideoBean> mVideoMap;

	/**
	 * Returns the live map, so edits by the caller show up in this bean.
	 */
	public LinkedHashMap<String, QuestionVideoBean> getmVideoMap() {
		return mVideoMap;
	}

	public void setmVideoMap(LinkedHashMap<String, QuestionVideoBean> mVideoMap) {
		this.mVideoMap = mVideoMap;
	}

}
