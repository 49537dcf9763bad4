package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.Classmate;
import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.bean.GroupBean;

import java.util.List;

/**
 * Assign-task screen: classes, groups, classmates, the group removal outcome, and assignment
 * success.
 */
public interface IAssignTaskView {
    void showError(String error);
    void showClass(List<ClazzBean> classes);
    void updateGroups(List<GroupBean> groups);
    /**
     * The groups of the class classId, the class they were asked for; a view that keeps them by
     * class takes this one. By default they go to updateGroups(groups).
     */
    default void updateGroups(String classId, List<GroupBean> groups) {
        updateGroups(groups);
    }
    void updateMates(List<Classmate> mates);
    /**
     * The mates of the class classId, the class they were asked for; a view that keeps them by
     * class takes this one. By default they go to updateMates(mates).
     */
    default void updateMates(String classId, List<Classmate> mates) {
        updateMates(mates);
    }
    void removeGroup(Boolean success);
    void assignSuccess();
}
