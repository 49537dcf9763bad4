/*
 * Holds six String fields for a shared video, each read and written through a getter and setter
 * that pass values through unchanged and are null until set.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class ShareVideoBean implements Serializable {

    private String catalogId;
    private String coverImageUrl;
    /**
     * shareTime is kept as text and never parsed, so its format is whatever the caller stores.
     */
    private String shareTime;
    private String teacherName;
    /**
     * The accessors getThemeame and setThemeame use this exact spelling, so code or tools that
     * bind by property name must use it as well.
     */
    private String themeame;
    private String url;

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getShareTime() {
        return shareTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getThemeame() {
        return themeame;
    }

    public void setThemeame(String themeame) {
        this.themeame = themeame;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
