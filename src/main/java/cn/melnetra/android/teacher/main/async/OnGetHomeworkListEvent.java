/*
 * Event wrapping a TeacherHomeWorkInfoList result, set by the constructor and returned by
 * getResult.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.model.result.TeacherHomeWorkInfoList;

public class OnGetHomeworkListEvent {

    TeacherHomeWorkInfoList result;

    public TeacherHomeWorkInfoList getResult() {
        return result;
    }

    public OnGetHomeworkListEvent(TeacherHomeWorkInfoList result) {
        this.result = result;
    }
}
