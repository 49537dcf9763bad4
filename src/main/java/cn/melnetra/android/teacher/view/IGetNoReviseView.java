/*
 * Has one callback carrying StudentWrongBean items, the same shape that IGetHasRevisedView uses.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.StudentWrongBean;

import java.util.List;

public interface IGetNoReviseView {
    void loadStudent(List<StudentWrongBean> data);
}
