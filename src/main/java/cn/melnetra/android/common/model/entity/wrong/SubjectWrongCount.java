/*
 * Carries four integer tallies of wrong questions for a subject (revised total, revised, followed
 * and unrevised) as a Serializable value with plain getters and setters.
 */
package cn.melnetra.android.common.model.entity.wrong;

import java.io.Serializable;

public class SubjectWrongCount implements Serializable {

    /**
     * Each count is 0 until set. No setter rejects negatives or checks that the parts add up to
     * revisedTotal.
     */
    private int revisedTotal;
    private int revisedCount;
    private int followCount;
    private int unRevisedCount;

    public int getRevisedTotal() {
        return revisedTotal;
    }

    public void setRevisedTotal(int revisedTotal) {
        this.revisedTotal = revisedTotal;
    }

    public int getRevisedCount() {
        return revisedCount;
    }

    public void setRevisedCount(int revisedCount) {
        this.revisedCount = revisedCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getUnRevisedCount() {
        return unRevisedCount;
    }

    public void setUnRevisedCount(int unRevisedCount) {
        this.unRevisedCount = unRevisedCount;
    }
}
