/*
 * Event that carries a list of teacher questions; the constructor also logs the list size under
 * the tag tester.
 */
package cn.melnetra.android.teacher.assign.async;

import cn.melnetra.android.common.model.entity.question.TeacherQuestion;
import cn.melnetra.android.common.util.Util;

import java.util.List;

public class OnGetUseCountEvent {
    List<TeacherQuestion> usedCountList;

    public OnGetUseCountEvent(List<TeacherQuestion> usedCountList) {
        this.usedCountList = usedCountList;
        // Calls size() on the argument, so the list passed in must not be null.
        Util.loge("tester", "size = " + usedCountList.size());
    }

    public List<TeacherQuestion> getUsedCountList() {
        return usedCountList;
    }
}
