/*
 * Serializable carrier for share content: a title, a text body, an image URL and a target URL,
 * with an optional id.
 */
package cn.melnetra.android.teacher.reconstruct.video;

import java.io.Serializable;

/**
 * Serializable, so it can be put whole into Intent extras or a Bundle.
 */
public class ParamShareBean implements Serializable {
    private String id;
    private String title;
    private String content;
    private String imageUrl;
    private String targetUrl;

    /**
     * Leaves id null; use the five-argument constructor when an id is needed.
     */
    public ParamShareBean(String title, String content, String imageUrl, String targetUrl) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
    }

    public ParamShareBean(String id, String title, String content, String imageUrl, String targetUrl) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
