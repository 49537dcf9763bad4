/*
 * Serializable image record of height, width, a recodeTime string and a url. The fields are set
 * only through the constructor, which takes height before width, and the class exposes no getters.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class SubmitImage implements Serializable {
    private int height;
    private int width;
    private String recodeTime;
    private String url;

    public SubmitImage(int height, int width, String recodeTime, String url) {
        this.height = height;
        this.width = width;
        this.recodeTime = recodeTime;
        this.url = url;
    }
}
