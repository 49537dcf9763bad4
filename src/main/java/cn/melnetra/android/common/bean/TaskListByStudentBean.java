/*
 * Holds one question's result for a single student: the question id, the score against the full
 * mark, and marking state. As in the per-question result type, score and markStatus are the only
 * fields with setters, so only they can be changed in place.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class TaskListByStudentBean implements Serializable {
    private String questionId;
    private int score;
    private int fullScore;
    private int hasScore;
    private int markStatus;

    public String getQuestionId() {
        return questionId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getFullScore() {
        return fullScore;
    }

    public int getHasScore() {
        return hasScore;
    }

    public int getMarkStatus() {
        return markStatus;
    }

    public void setMarkStatus(int markStatus) {
        this.markStatus = markStatus;
    }
}
