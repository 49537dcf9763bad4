package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.bean.StudentBean;

import java.util.List;

/**
 * Receives the class list and, separately, the students as StudentBean items.
 */
public interface ITeacherClassView {
    void showClassList(List<ClazzBean> clazzBeanList);
    void loadStudent(List<StudentBean> students);
}
