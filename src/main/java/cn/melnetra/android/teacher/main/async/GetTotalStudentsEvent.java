/*
 * Event wrapping one StudentMarkStat, taken from the constructor's result argument and returned by
 * getStuMarkStat.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.model.entity.teacher.StudentMarkStat;

public class GetTotalStudentsEvent {
    private StudentMarkStat studentMarkStat;
    public GetTotalStudentsEvent(StudentMarkStat result) {
        studentMarkStat = result;
    }
    public StudentMarkStat getStuMarkStat() {
        return studentMarkStat;
    }
}
