/*
 * Pairs a task id with a MarkScore result. Within this class only the constructor sets either
 * field.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.model.entity.mark.MarkScore;

public class OnGetHomeworkMarkProgressEvent {

    int taskId;
    MarkScore result;

    public OnGetHomeworkMarkProgressEvent(int taskId, MarkScore result) {
        this.taskId = taskId;
        this.result = result;
    }

    public int getTaskId() {
        return taskId;
    }

    public MarkScore getResult() {
        return result;
    }
}
