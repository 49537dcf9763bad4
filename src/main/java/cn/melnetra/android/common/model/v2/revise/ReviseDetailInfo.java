/*
 * Serializable holder pairing one Question with a list of ReviseTaskInfo entries; both are set and
 * read through plain accessors and stay null until their setters run.
 */
package cn.melnetra.android.common.model.v2.revise;

import cn.melnetra.android.common.model.entity.Question;

import java.io.Serializable;
import java.util.List;

public class ReviseDetailInfo implements Serializable {

    /**
     * question : {}
     * tasks : []
     */

    private Question question;
    private List<ReviseTaskInfo> tasks;

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public List<ReviseTaskInfo> getTasks() {
        return tasks;
    }

    public void setTasks(List<ReviseTaskInfo> tasks) {
        this.tasks = tasks;
    }
}
