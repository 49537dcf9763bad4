/*
 * Serializable teacher task in which every field is a String, the counts included. Callers must
 * parse studentCount and completedCount before doing arithmetic with them. Only title, endTime and
 * status can be changed after construction. The id, model, creation time and counts are read-only.
 */
package cn.melnetra.android.common.model.entity.teacher;

import java.io.Serializable;

public class TeacherTask implements Serializable {
    private String id;
    private String title;
    private String model;
    private String createTime;
    private String endTime;
    private String status;
    private String studentCount;
    private String completedCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModel() {
        return model;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public String getCompletedCount() {
        return completedCount;
    }
}
