/*
 * Pairs a task id with the list of HomeworkStudentStatus entries passed in. The list is kept as
 * the same reference, and the getters return both values unchanged.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.model.entity.homework.HomeworkStudentStatus;

import java.util.List;

public class OnGetHomeworkStudentCountEvent {

    int taskId;
    List<HomeworkStudentStatus> result;

    public int getTaskId() {
        return taskId;
    }

    public List<HomeworkStudentStatus> getResult() {
        return result;
    }

    public OnGetHomeworkStudentCountEvent(int taskId, List<HomeworkStudentStatus> result) {
        this.taskId = taskId;
        this.result = result;
    }
}
