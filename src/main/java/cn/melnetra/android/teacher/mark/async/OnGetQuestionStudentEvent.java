/*
 * Pairs a task id with a TeacherHomeworkInfo, which is read through getHomeworkContent. Each
 * construction writes one error-level log line.
 */
package cn.melnetra.android.teacher.mark.async;

import android.util.Log;

import cn.melnetra.android.common.model.entity.homework.TeacherHomeworkInfo;

public class OnGetQuestionStudentEvent {

    int taskId;
    TeacherHomeworkInfo result;

    public OnGetQuestionStudentEvent(int taskId, TeacherHomeworkInfo result) {
        this.taskId = taskId;
        this.result = result;

        Log.e("TAG", "OnGetQuestionStudentEvent");
    }

    public int getTaskId() {
        return taskId;
    }

    public TeacherHomeworkInfo getHomeworkContent() {
        return result;
    }
}
