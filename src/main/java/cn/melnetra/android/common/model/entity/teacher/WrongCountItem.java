/*
 * Serializable bean that couples a ReviseQuestionWrong question with its ReviseQuestionPath and
 * three tallies: votes, wrongPeople and wrongCount. It has the shape of DingQuestionItem, but its
 * path type is ReviseQuestionPath from the wrong package, not TaskQuestionPath, so the two classes
 * are not interchangeable.
 */
package cn.melnetra.android.common.model.entity.teacher;

import cn.melnetra.android.common.model.entity.wrong.ReviseQuestionPath;
import cn.melnetra.android.common.model.entity.wrong.ReviseQuestionWrong;

import java.io.Serializable;

public class WrongCountItem implements Serializable {
    /**
     * All three tallies are strings, null until set; parse them before summing or sorting, because
     * string order puts "10" before "9".
     */
    private String voteCount;
    private ReviseQuestionPath questionPath;
    private String wrongPeople;
    private String wrongCount;
    private ReviseQuestionWrong question;

    public String getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = voteCount;
    }

    public ReviseQuestionPath getQuestionPath() {
        return questionPath;
    }

    public void setQuestionPath(ReviseQuestionPath questionPath) {
        this.questionPath = questionPath;
    }

    public String getWrongPeople() {
        return wrongPeople;
    }

    public void setWrongPeople(String wrongPeople) {
        this.wrongPeople = wrongPeople;
    }

    public String getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(String wrongCount) {
        this.wrongCount = wrongCount;
    }

    public ReviseQuestionWrong getQuestion() {
        return question;
    }

    public void setQuestion(ReviseQuestionWrong question) {
        this.question = question;
    }
}
