package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.bean.StudentBean;

import java.util.List;

/**
 * Receives the class list and, separately, the students as StudentBean items with the id of the
 * class they were asked for.
 */
public interface ITeacherClassView {
    void showClassList(List<ClazzBean> clazzBeanList);
    void loadStudent(String classId, List<StudentBean> students);
}
