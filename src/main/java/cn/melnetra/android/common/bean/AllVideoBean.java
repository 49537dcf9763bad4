/*
 * Holds a map of video beans keyed by string in insertion order, and can print the whole map for
 * logging.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class AllVideoBean implements Serializable{

	private LinkedHashMap<String , VideosBean> mVideoMap;


    /**
     * The map's own toString calls toString on each VideosBean, so the output depends on that
     * class; a null map prints as null.
     */
    @Override
    public String toString() {
        return "AllVideoBean{" +
                "mVideoMap=" + mVideoMap +
                '}';
    }

    public LinkedHashMap<String, VideosBean> getmVideoMap() {
        return mVideoMap;
    }

    public void setmVideoMap(LinkedHashMap<String, VideosBean> mVideoMap) {
        this.mVideoMap = mVideoMap;
    }
}
