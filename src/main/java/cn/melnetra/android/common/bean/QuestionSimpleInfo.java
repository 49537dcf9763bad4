/*
 * Serializable, read-only record linking a question id to a task id. It also holds an int score
 * and two int values, hasScore and marked.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class QuestionSimpleInfo implements Serializable {
    private String questionId;
    private String taskId;
    private int score;
    private int hasScore;
    private int marked;

    public String getQuestionId() {
        return questionId;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getScore() {
        return score;
    }

    public int getHasScore() {
        return hasScore;
    }

    public int getMarked() {
        return marked;
    }
}
