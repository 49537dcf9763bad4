/*
 * Holds one subject: its code, display name and a count of unsubmitted items. Only getters and
 * setters.
 */
package cn.melnetra.android.common.model.entity;

import java.io.Serializable;

public class Subject implements Serializable {

    private String subject;
    /**
     * Stored as set; nothing here derives it from other data.
     */
    private int unSubmitCount;
    private String subjectName;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUnSubmitCount(int unSubmitCount) {
        this.unSubmitCount = unSubmitCount;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubject() {
        return subject;
    }

    public int getUnSubmitCount() {
        return unSubmitCount;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
