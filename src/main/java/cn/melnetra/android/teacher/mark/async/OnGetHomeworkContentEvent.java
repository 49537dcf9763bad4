/*
 * Carries a single task id, set by the constructor and read back through getTaskId.
 */
package cn.melnetra.android.teacher.mark.async;

public class OnGetHomeworkContentEvent {

    int taskId;

    public OnGetHomeworkContentEvent(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }
}
