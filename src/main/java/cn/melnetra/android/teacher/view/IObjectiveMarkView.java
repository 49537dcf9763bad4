/*
 * Delivers a StudentBean list to showStudentDialog, a ChoiceStatus list to showChoiceStatus, and
 * an error string to showError.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.ChoiceStatus;
import cn.melnetra.android.common.bean.StudentBean;

import java.util.List;

public interface IObjectiveMarkView {
    void showStudentDialog(List<StudentBean> studentList);

    void showChoiceStatus(List<ChoiceStatus> statusList);

    void showError(String error);
}
