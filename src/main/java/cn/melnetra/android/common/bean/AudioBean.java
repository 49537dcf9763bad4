package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class AudioBean implements Serializable {
    private int seconds;
    private String url;
    private String createTime;

    public AudioBean(int seconds, String url, String createTime) {
        this.seconds = seconds;
        this.url = url;
        this.createTime = createTime;
    }

    public int getSeconds() {
        return seconds;
    }

    public String getUrl() {
        return url;
    }
}
