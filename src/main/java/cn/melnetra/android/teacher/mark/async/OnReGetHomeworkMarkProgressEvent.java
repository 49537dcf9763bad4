/*
 * Has the same shape as OnGetHomeworkMarkProgressEvent, a task id with a MarkScore. Because
 * EventBus dispatches by class, it is a separate type so the two cases reach different handlers.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.model.entity.mark.MarkScore;

public class OnReGetHomeworkMarkProgressEvent {

    int taskId;
    MarkScore result;

    public OnReGetHomeworkMarkProgressEvent(int taskId, MarkScore result) {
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
