/*
 * Holds three outcome counts for a student's homework: right, wrong and half right. Each count is
 * set on its own and defaults to 0. No total is kept, and nothing here derives the counts from
 * answers, so callers must sum them.
 */
package cn.melnetra.android.common.model.entity.answer;

import java.io.Serializable;

public class StuHomeworkStat implements Serializable {
    private int rightCount;
    private int wrongCount;
    private int halfRightCount;

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public void setHalfRightCount(int halfRightCount) {
        this.halfRightCount = halfRightCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public int getHalfRightCount() {
        return halfRightCount;
    }
}
