/*
 * Pairs a task id with a TeacherHomeworkInfo, so a receiver can tell which task the info belongs
 * to.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.model.entity.homework.TeacherHomeworkInfo;

public class OnGetHomeworkInfoEvent {

    int taskId;
    TeacherHomeworkInfo info;

    public OnGetHomeworkInfoEvent(int taskId, TeacherHomeworkInfo info) {
        this.taskId = taskId;
        this.info = info;
    }

    public int getTaskId() {
        return taskId;
    }

    public TeacherHomeworkInfo getInfo() {
        return info;
    }
}
