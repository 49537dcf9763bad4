/*
 * Serializable holder of one failure record: id, creation time, URL, student name, numeric status
 * and reason text. Values are set through setters; every field except id also has a getter.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class AnalyseFailedBean implements Serializable {
    private String id;
    /**
     * Numeric creation timestamp, stored exactly as it is set.
     */
    private long createTime;
    private String url;
    private String studentName;
    private int status;
    private String reason;

    public void setId(String id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
