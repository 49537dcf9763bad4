/*
 * Serializable pair of question id and integer score, which has setters and no getters.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class AnswerCorrectBean implements Serializable {
    private int questionId;
    private int score;

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
