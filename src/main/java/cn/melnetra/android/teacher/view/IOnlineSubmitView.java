/*
 * Delivers a list of SimpleStudentBean items and a single TaskStatusBean, each through its own
 * loading callback.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.common.bean.TaskStatusBean;

import java.util.List;

public interface IOnlineSubmitView {
    void loadStudentList(List<SimpleStudentBean> data);

    void loadTaskStatus(TaskStatusBean data);
}
