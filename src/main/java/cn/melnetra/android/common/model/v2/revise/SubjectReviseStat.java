/*
 * Serializable per-subject tally of wrong, revised and unrevised question counts, read and written
 * through plain accessors with no checks or derived values.
 */
package cn.melnetra.android.common.model.v2.revise;

import java.io.Serializable;

public class SubjectReviseStat implements Serializable{


    /**
     * subject : 物理
     * wrongCount : 5
     * revisedCount : 0
     * unRevisedCount : 0
     */

    private String subject;
    /**
     * Counts are stored exactly as set and are not kept consistent with each other; unset counts
     * read as 0.
     */
    private int wrongCount;
    private int revisedCount;
    private int unRevisedCount;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public int getRevisedCount() {
        return revisedCount;
    }

    public void setRevisedCount(int revisedCount) {
        this.revisedCount = revisedCount;
    }

    public int getUnRevisedCount() {
        return unRevisedCount;
    }

    public void setUnRevisedCount(int unRevisedCount) {
        this.unRevisedCount = unRevisedCount;
    }
}
