/*
 * Holds a map of photo beans keyed by string; the LinkedHashMap keeps entries in insertion order.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class AllPhotoBean implements Serializable{
	private LinkedHashMap<String, CollectPhotoBean> mPhotoMap;

	/**
	 * Returns the stored map itself, not a copy, so any change made by a caller alters this bean.
	 */
	public LinkedHashMap<String, CollectPhotoBean> getmPhotoMap() {
		return mPhotoMap;
	}

	public void setmPhotoMap(LinkedHashMap<String, CollectPhotoBean> mPhotoMap) {
		this.mPhotoMap = mPhotoMap;
	}
}
