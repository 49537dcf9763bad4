/*
 * Groups one question with its list of revision tasks and a ReviseTaskAnswer result. It only holds
 * them through setters and getters, and each part stays null until set.
 */
package cn.melnetra.android.common.model.entity.revise;

import cn.melnetra.android.common.model.entity.Question;

import java.io.Serializable;
import java.util.List;

public class ReviseDetail implements Serializable {
    private Question question;
    private List<ReviseTask> tasks;
    private ReviseTaskAnswer answerResult;

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public List<ReviseTask> getTasks() {
        return tasks;
    }

    public void setTasks(List<ReviseTask> tasks) {
        this.tasks = tasks;
    }

    public ReviseTaskAnswer getAnswerResult() {
        return answerResult;
    }

    public void setAnswerResult(ReviseTaskAnswer answerResult) {
        this.answerResult = answerResult;
    }
}
