/*
 * Request body filled through setters: the homework taskId, the target classIds, and begin and end
 * times. The times are plain strings, so their format is left to the caller.
 */
package cn.melnetra.android.common.model.rest.request;

import java.util.List;

/**
 * Body of reAssignNewHomework: hands an existing homework to more classes.
 */
public class CopyHomeworkRequest {
    private int taskId;
    private List<Integer> classIds;
    private String beginTime;
    private String endTime;

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setClassIds(List<Integer> classIds) {
        this.classIds = classIds;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
