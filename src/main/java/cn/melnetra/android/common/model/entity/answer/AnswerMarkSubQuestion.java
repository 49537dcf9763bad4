/*
 * Holds the answer, mark, score and timing for one indexed part of a marked question. It appears
 * inside AnswerMarkQuestion.subItems and follows the same plain-accessor pattern.
 */
package cn.melnetra.android.common.model.entity.answer;

import java.io.Serializable;

public class AnswerMarkSubQuestion implements Serializable {
    private Answer answer;
    private String answerTime;
    private int index;
    private String markTime;
    private Mark mark; // 批改信息
    /**
     * score defaults to 0 and marked to false. Nothing links the two, so a score of 0 alone does
     * not tell an unmarked part from one scored zero.
     */
    private int score;
    private boolean marked;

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
}
