/*
 * Serializable bean pairing one ReviseQuestionWrong question with its TaskQuestionPath and a vote
 * count; each field is null until set.
 */
package cn.melnetra.android.common.model.entity.teacher;

import cn.melnetra.android.common.model.entity.homework.TaskQuestionPath;
import cn.melnetra.android.common.model.entity.wrong.ReviseQuestionWrong;

import java.io.Serializable;

public class DingQuestionItem implements Serializable {
    /**
     * Held as text rather than a number, so callers must parse it before counting or comparing;
     * Integer.parseInt throws on null or non-numeric text.
     */
    private String voteCount;
    private ReviseQuestionWrong question;
    private TaskQuestionPath questionPath;

    public ReviseQuestionWrong getQuestion() {
        return question;
    }

    public void setQuestion(ReviseQuestionWrong question) {
        this.question = question;
    }

    public TaskQuestionPath getQuestionPath() {
        return questionPath;
    }

    public void setQuestionPath(TaskQuestionPath questionPath) {
        this.questionPath = questionPath;
    }

    public String getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = voteCount;
    }
}
