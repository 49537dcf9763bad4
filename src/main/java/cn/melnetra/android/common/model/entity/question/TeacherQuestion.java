/*
 * Usage summary for one question: its id, an index idx, how many times it has been used and an
 * average score. The average is a double, unlike QuestionScore, which keeps it as an int.
 */
package cn.melnetra.android.common.model.entity.question;

import java.io.Serializable;

public class TeacherQuestion implements Serializable {
    private int questionId;
    private int idx;
    private int usedCount;
    private double avgScore;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }
}
