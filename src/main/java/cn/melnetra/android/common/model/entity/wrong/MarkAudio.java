/*
 * Serializable audio entry holding a duration in seconds, a local path, a url, a recode time and
 * content text, all as strings.
 */
package cn.melnetra.android.common.model.entity.wrong;

import java.io.Serializable;

public class MarkAudio implements Serializable {
    private String url;
    private String seconds;
    private String recodeTime;
    private String localPath;
    private String content;

    /**
     * The only constructor: it sets seconds and localPath and leaves url, recodeTime and content
     * null until their setters run.
     */
    public MarkAudio(String seconds, String localPath) {
        this.seconds = seconds;
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public String getRecodeTime() {
        return recodeTime;
    }

    public void setRecodeTime(String recodeTime) {
        this.recodeTime = recodeTime;
    }

    /**
     * The accessor pair spelled getCotent/setCotent reads and writes the content field.
     */
    public String getCotent() {
        return content;
    }

    public void setCotent(String content) {
        this.content = content;
    }
}
