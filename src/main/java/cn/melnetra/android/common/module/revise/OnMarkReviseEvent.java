/*
 * Event holding a revise id and a student id; unlike most events in this document, both fields
 * have setters, so their values can change after construction.
 */
package cn.melnetra.android.common.module.revise;

public class OnMarkReviseEvent {
    int reviseId;
    int studentId;

    public OnMarkReviseEvent(int reviseId, int studentId) {
        this.reviseId = reviseId;
        this.studentId = studentId;
    }

    public int getReviseId() {
        return reviseId;
    }

    public void setReviseId(int reviseId) {
        this.reviseId = reviseId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }
}
