/*
 * Serializable per-student statistics: a StudentBean plus a total count and three review-state
 * counts.
 */
package cn.melnetra.android.common.model.entity.teacher;

import cn.melnetra.android.common.bean.StudentBean;

import java.io.Serializable;

public class StudentStat implements Serializable {
    /**
     * Primitive int that defaults to 0, whereas the three counts below are strings that stay null
     * until set.
     */
    private int allCount;
    private StudentBean student;
    /**
     * Kept as a string like its two siblings; Integer.parseInt on a null or non-numeric value
     * throws, so guard before doing arithmetic with these counts.
     */
    private String pendingReviewCount;//待批改

    private String unRevisedCount;//未批改

    private String revisedCount;//已批改

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public StudentBean getStudent() {
        return student;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    public String getPendingReviewCount() {
        return pendingReviewCount;
    }

    public void setPendingReviewCount(String pendingReviewCount) {
        this.pendingReviewCount = pendingReviewCount;
    }

    public String getUnRevisedCount() {
        return unRevisedCount;
    }

    public void setUnRevisedCount(String unRevisedCount) {
        this.unRevisedCount = unRevisedCount;
    }

    public String getRevisedCount() {
        return revisedCount;
    }

    public void setRevisedCount(String revisedCount) {
        this.revisedCount = revisedCount;
    }
}
