/*
 * Holds per-subject counts of unsubmitted, total and unrevised homework as ints, each 0 until set;
 * nothing checks that they fit together, for example that unSubmitCount does not exceed total.
 */
package cn.melnetra.android.common.model.entity.homework;

public class SubjectHomeworkCount {
    private int unSubmitCount;
    private int total;

    private int unRevisedCount;

    public void setUnSubmitCount(int unSubmitCount) {
        this.unSubmitCount = unSubmitCount;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUnRevisedCount(int unRevisedCount) {
        this.unRevisedCount = unRevisedCount;
    }

    public int getUnSubmitCount() {
        return unSubmitCount;
    }

    public int getTotal() {
        return total;
    }

    public int getUnRevisedCount() {
        return unRevisedCount;
    }
}
