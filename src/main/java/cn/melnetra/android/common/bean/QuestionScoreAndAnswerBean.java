/*
 * Serializable per-question record with an id, a number, an int type and an option count. It also
 * holds a score, a missSelectedScore and an answer string, which callers can change through
 * setters. The identity fields are read-only, so only the two scores and the answer can be edited
 * after deserialization.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class QuestionScoreAndAnswerBean implements Serializable {
    private String questionId;
    private String questionNumber;
    private int type;
    private int optionCount;
    private int score;
    private int missSelectedScore;
    private String answer;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    public int getType() {
        return type;
    }

    public int getOptionCount() {
        return optionCount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getMissSelectedScore() {
        return missSelectedScore;
    }

    public void setMissSelectedScore(int missSelectedScore) {
        this.missSelectedScore = missSelectedScore;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
