/*
 * Serializable aggregate of per-student StudentStat entries in four separate lists, plus a count
 * of students pending review. The lists are independent fields: nothing here keeps allList,
 * reviseList and unReviseList consistent with one another, so callers must fill each one
 * themselves.
 */
package cn.melnetra.android.common.model.entity.teacher;

import java.io.Serializable;
import java.util.List;

public class StudentMarkStat implements Serializable {
    private List<StudentStat> items;
    private List<StudentStat> reviseList;
    private List<StudentStat> unReviseList;
    private List<StudentStat> allList;
    /**
     * A primitive int, so it reads 0 when never set rather than null, unlike the lists.
     */
    private int pendingReviewStudentCount;

    public List<StudentStat> getAllList() {
        return allList;
    }

    public int getPendingReviewStudentCount() {
        return pendingReviewStudentCount;
    }

    public void setPendingReviewStudentCount(int pendingReviewStudentCount) {
        this.pendingReviewStudentCount = pendingReviewStudentCount;
    }

    public void setAllList(List<StudentStat> allList) {
        this.allList = allList;
    }

    public List<StudentStat> getReviseList() {
        return reviseList;
    }

    public void setReviseList(List<StudentStat> reviseList) {
        this.reviseList = reviseList;
    }

    public List<StudentStat> getItems() {
        return items;
    }

    public void setItems(List<StudentStat> items) {
        this.items = items;
    }

    public List<StudentStat> getUnReviseList() {
        return unReviseList;
    }

    public void setUnReviseList(List<StudentStat> unReviseList) {
        this.unReviseList = unReviseList;
    }
}
