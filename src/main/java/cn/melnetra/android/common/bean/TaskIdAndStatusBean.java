/*
 * Pairs a recommend task id with a status, both kept as strings, and prints them through toString.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class TaskIdAndStatusBean implements Serializable {

    private String recommendTaskId;
    private String status;

    /**
     * Both values are quoted even when null; for example, an id of 7 with no status gives
     * TaskIdAndStatusBean{recommendTaskId='7', status='null'}.
     */
    @Override
    public String toString() {
        return "TaskIdAndStatusBean{" +
                "recommendTaskId='" + recommendTaskId + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public String getRecommendTaskId() {
        return recommendTaskId;
    }

    public void setRecommendTaskId(String recommendTaskId) {
        this.recommendTaskId = recommendTaskId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
