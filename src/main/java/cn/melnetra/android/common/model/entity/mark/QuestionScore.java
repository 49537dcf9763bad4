/*
 * Score summary for one question: its id, its position index, an average score and how many
 * answers were marked. All four are ints, so the average is kept without a fractional part.
 */
package cn.melnetra.android.common.model.entity.mark;

import java.io.Serializable;

public class QuestionScore implements Serializable {
    private int questionId;
    private int avgScore;
    private int index;
    private int markedCount;

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMarkedCount(int markedCount) {
        this.markedCount = markedCount;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getAvgScore() {
        return avgScore;
    }

    public int getIndex() {
        return index;
    }

    public int getMarkedCount() {
        return markedCount;
    }
}
