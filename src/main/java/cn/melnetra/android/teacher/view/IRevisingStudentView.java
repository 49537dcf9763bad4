/*
 * Has one callback, which gives the implementer a list of StudentWrongBean items to load.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.StudentWrongBean;

import java.util.List;

public interface IRevisingStudentView {
    void loadRevisingStudents(List<StudentWrongBean> students);
}
