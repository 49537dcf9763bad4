/*
 * Carries a task id and the objective-question statistics from the loading job to subscribers;
 * both are set at construction and only read afterwards.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.model.entity.mark.ObjectiveQuestionStatus;

import java.util.List;

/**
 * The objective questions' answer statistics of a task (GetHomeworkObjectvieStatJob).
 */
public class OnGetHomeworkObjectiveStatEvent {

    /**
     * Lets a subscriber ignore events meant for another task.
     */
    private int taskId;
    private List<ObjectiveQuestionStatus> result;

    public OnGetHomeworkObjectiveStatEvent(int taskId, List<ObjectiveQuestionStatus> result) {
        this.taskId = taskId;
        this.result = result;
    }

    public int getTaskId() {
        return taskId;
    }

    public List<ObjectiveQuestionStatus> getResult() {
        return result;
    }
}
