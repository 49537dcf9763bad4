/*
 * Describes one audio clip, either already uploaded (url plus recodeTime) or still on the device
 * (localPath plus localSerial). The clip duration is stored in seconds.
 */
package cn.melnetra.android.common.model.entity.answer;

import java.io.Serializable;

public class Audio implements Serializable {
    /**
     * Stays 0 for clips built with the url constructor.
     */
    private long localSerial=0;
    private int seconds;
    private String localPath;
    private String recodeTime;
    private String url;

    /**
     * Leaves localPath null and localSerial 0. A call such as new Audio(5, "p", null) resolves
     * here, because null cannot convert to long.
     */
    public Audio(int seconds, String url, String recodeTime) {
        this.seconds = seconds;
        this.url = url;
        this.recodeTime = recodeTime;
    }

    /**
     * Leaves url and recodeTime null. new Audio(5, "p", 3) resolves here, since the int 3 widens
     * to long.
     */
    public Audio(int seconds, String localPath, long localSerial) {
        this.seconds = seconds;
        this.localPath = localPath;
        this.localSerial = localSerial;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getLocalSerial() {
        return localSerial;
    }

    public void setLocalSerial(long localSerial) {
        this.localSerial = localSerial;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setRecodeTime(String recodeTime) {
        this.recodeTime = recodeTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSeconds() {
        return seconds;
    }

    public String getRecodeTime() {
        return recodeTime;
    }

    public String getUrl() {
        return url;
    }
}
