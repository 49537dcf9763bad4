/*
 * Wraps a list of ReviseQuestionWrong entries in a Serializable holder. The getter returns the
 * stored list itself rather than a copy, and the setter keeps the caller's reference.
 */
package cn.melnetra.android.common.model.entity.wrong;

import java.io.Serializable;
import java.util.List;

public class TaskWrongFollowList implements Serializable {

    private List<ReviseQuestionWrong> taskWrongFollowList;

    public List<ReviseQuestionWrong> getTaskWrongFollowList() {
        return taskWrongFollowList;
    }

    public void setTaskWrongFollowList(List<ReviseQuestionWrong> taskWrongFollowList) {
        this.taskWrongFollowList = taskWrongFollowList;
    }

}
