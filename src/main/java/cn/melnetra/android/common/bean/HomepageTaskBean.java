/*
 * Serializable per-class home page entry with submission and accuracy rates, a task count, class
 * and grade names, and a TaskInfoBean list, all behind plain accessors.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class HomepageTaskBean implements Serializable {

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public List<TaskInfoBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskInfoBean> taskList) {
        this.taskList = taskList;
    }

    private String avgSubmissionRate;
    /**
     * taskCount is a String and classId an int here, the reverse of TeacherMainpageInfoListBean;
     * taskCount is not computed from taskList.
     */
    private String taskCount;
    private int classId;
    private String avgAccuracyRate;
    private String className;
    private String gradeName;

    /**
     * Returned by reference from getTaskList, so edits to the returned list change this bean.
     */
    private List<TaskInfoBean> taskList;

    public String getAvgSubmissionRate() {
        return avgSubmissionRate;
    }

    public void setAvgSubmissionRate(String avgSubmissionRate) {
        this.avgSubmissionRate = avgSubmissionRate;
    }

    public String getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(String taskCount) {
        this.taskCount = taskCount;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getAvgAccuracyRate() {
        return avgAccuracyRate;
    }

    public void setAvgAccuracyRate(String avgAccuracyRate) {
        this.avgAccuracyRate = avgAccuracyRate;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
