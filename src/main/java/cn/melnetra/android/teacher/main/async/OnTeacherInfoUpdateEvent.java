/*
 * Event carrying one Teacher object, set at construction and returned by getTeacher.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.model.entity.Teacher;

public class OnTeacherInfoUpdateEvent {
    private Teacher teacher;

    public OnTeacherInfoUpdateEvent(Teacher teacher) {
        this.teacher = teacher;
    }

    public Teacher getTeacher() {
        return teacher;
    }
}
