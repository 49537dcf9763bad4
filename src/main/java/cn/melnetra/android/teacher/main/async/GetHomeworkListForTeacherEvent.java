/*
 * Event wrapping a single TeacherHomeworkList object, stored by the constructor and returned
 * unchanged by getList.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.model.entity.teacher.TeacherHomeworkList;

public class GetHomeworkListForTeacherEvent {
    private TeacherHomeworkList list;

    public GetHomeworkListForTeacherEvent(TeacherHomeworkList list) {
        this.list = list;
    }

    public TeacherHomeworkList getList() {
        return list;
    }
}
