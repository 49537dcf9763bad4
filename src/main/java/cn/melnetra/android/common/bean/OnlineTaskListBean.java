/*
 * Serializable task list entry with a task name, subject name, int recommendTaskId and String
 * questionCount.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class OnlineTaskListBean implements Serializable {
    private String taskName;

    /**
     * Wraps the String fields in quotes but prints the int recommendTaskId bare; questionCount is
     * a String, so a value of 5 prints as questionCount='5'.
     */
    @Override
    public String toString() {
        return "OnlineTaskListBean{" +
                "taskName='" + taskName + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", recommendTaskId=" + recommendTaskId +
                ", questionCount='" + questionCount + '\'' +
                '}';
    }

    public int getRecommendTaskId() {
        return recommendTaskId;
    }

    public void setRecommendTaskId(int recommendTaskId) {
        this.recommendTaskId = recommendTaskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    /**
     * Declared after the accessors that use them, which Java allows for fields; they stay null or
     * 0 until set.
     */
    private String subjectName;
    private int recommendTaskId;
    private String questionCount;
}
