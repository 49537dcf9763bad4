/*
 * Event that carries a single task id, set once in the constructor.
 */
package cn.melnetra.android.common.module.homework;

public class OnHomeworkQuestionLoadEvent {

    int taskId;

    public OnHomeworkQuestionLoadEvent(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }
}
