/*
 * Serializable link between a video id and a class, carrying the class id, the class name and an
 * integer visibility value, all read-only.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class GetVideoGroupListBean implements Serializable {
    private String videoId;
    private String classId;
    private String className;
    private int visibility;

    public String getVideoId() {
        return videoId;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getVisibility() {
        return visibility;
    }
}
