/*
 * Holds one student's result on a single question of a task: identity and avatar, score against
 * the full mark, and marking flags. Only score and markStatus have setters, so they are the only
 * values code can change once the object exists; the others are read-only.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class TaskListByQuestionBean implements Serializable {
    private String studentId;
    private String studentName;
    private String headImage;
    private int score;
    private int fullScore;
    private int hasScore;
    private int markStatus;
    private int isSubmitTaskAfterEnd;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getHeadImage() {
        return headImage;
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

    public int getIsSubmitTaskAfterEnd() {
        return isSubmitTaskAfterEnd;
    }
}
