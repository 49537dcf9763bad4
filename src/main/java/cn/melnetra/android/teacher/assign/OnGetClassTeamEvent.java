/*
 * Event that carries a list of student teams; getTeamList returns the same list that was given to
 * the constructor.
 */
package cn.melnetra.android.teacher.assign;

import cn.melnetra.android.common.model.entity.revise.StudentTeam;

import java.util.List;

public class OnGetClassTeamEvent {
    List<StudentTeam> classGroup;

    public OnGetClassTeamEvent(List<StudentTeam> classGroup) {
        this.classGroup = classGroup;
    }

    public List<StudentTeam> getTeamList() {
        return classGroup;
    }
}
