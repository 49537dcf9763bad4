/*
 * Serializable home page payload for a term: the current term's class entries, the previous term's
 * class entries and an int hasLastTerm value, all filled through setters. Both lists hold
 * TeacherMainpageInfoListBean, so current and previous term classes share one shape, each with its
 * own TaskInfoBean task list. Getters return the stored references unchanged.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageTaskListv2 implements Serializable {

    private String term;
    /**
     * An int rather than a boolean; nothing here checks it against lastTermClassInfoList, so
     * reading one does not show whether the other is set.
     */
    private int hasLastTerm;

    private List<TeacherMainpageInfoListBean> lastTermClassInfoList;

    private List<TeacherMainpageInfoListBean> teacherMainpageInfoList;

    public List<TeacherMainpageInfoListBean> getLastTermClassInfoList() {
        return lastTermClassInfoList;
    }

    public void setLastTermClassInfoList(List<TeacherMainpageInfoListBean> lastTermClassInfoList) {
        this.lastTermClassInfoList = lastTermClassInfoList;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public int getHasLastTerm() {
        return hasLastTerm;
    }

    public void setHasLastTerm(int hasLastTerm) {
        this.hasLastTerm = hasLastTerm;
    }

    public List<TeacherMainpageInfoListBean> getTeacherMainpageInfoList() {
        return teacherMainpageInfoList;
    }

    public void setTeacherMainpageInfoList(List<TeacherMainpageInfoListBean> teacherMainpageInfoList) {
        this.teacherMainpageInfoList = teacherMainpageInfoList;
    }

    /**
     * Rates and classId are Strings while taskCount is an int; HomepageTaskBean uses the opposite
     * types for taskCount and classId, so values copied between the two need conversion.
     */
    public static class TeacherMainpageInfoListBean implements Serializable {
        private String avgAccuracyRate;
        private String avgSubmissionRate;
        private String classId;
        private String className;
        private String gradeName;
        private int taskCount;
        private String termName;

        /**
         * Null until setTaskList is called; taskCount is a separate field and is not derived from
         * this list's size.
         */
        private List<TaskInfoBean> taskList;

        public List<TaskInfoBean> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskInfoBean> taskList) {
            this.taskList = taskList;
        }

        public String getAvgAccuracyRate() {
            return avgAccuracyRate;
        }

        public void setAvgAccuracyRate(String avgAccuracyRate) {
            this.avgAccuracyRate = avgAccuracyRate;
        }

        public String getAvgSubmissionRate() {
            return avgSubmissionRate;
        }

        public void setAvgSubmissionRate(String avgSubmissionRate) {
            this.avgSubmissionRate = avgSubmissionRate;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public int getTaskCount() {
            return taskCount;
        }

        public void setTaskCount(int taskCount) {
            this.taskCount = taskCount;
        }

        public String getTermName() {
            return termName;
        }

        public void setTermName(String termName) {
            this.termName = termName;
        }

    }
}
