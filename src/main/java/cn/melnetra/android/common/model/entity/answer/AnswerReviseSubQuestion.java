/*
 * Holds one part of a question that has gone through revision. It repeats every field of
 * AnswerMarkSubQuestion and adds the revised and isOk flags and a ReviseAnswerMark. The two
 * classes share no supertype, so a change to one is not reflected in the other.
 */
package cn.melnetra.android.common.model.entity.answer;

import java.io.Serializable;

public class AnswerReviseSubQuestion implements Serializable {
    private Answer answer;
    private String answerTime;
    private int index;
    private String markTime;
    private Mark mark; // 批改信息
    private int score;
    private boolean marked;
    public boolean isRevised() {
        return revised;
    }

    public void setRevised(boolean revised) {
        this.revised = revised;
    }

    /**
     * The field sits after the methods that use it; Java field order does not affect access.
     */
    private boolean revised;
    private boolean isOk;
    /**
     * ReviseAnswerMark has its own score, marked, revised and time fields. Nothing here keeps them
     * in step with the fields of this object.
     */
    private ReviseAnswerMark revise;

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public int getScore() {
        return score;
    }

    public Answer getAnswer() {
        return answer;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getMarkTime() {
        return markTime;
    }

    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }

    public Mark getMark() {
        return mark;
    }

    public void setMark(Mark mark) {
        this.mark = mark;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public ReviseAnswerMark getRevise() {
        return revise;
    }

    public void setRevise(ReviseAnswerMark revise) {
        this.revise = revise;
    }
}
