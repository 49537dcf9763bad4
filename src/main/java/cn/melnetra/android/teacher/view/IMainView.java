/*
 * Gives its implementer task data: TaskInfoBean lists, a HomePageTaskListv2, TimeBean lists, a
 * TeacherDetailBean, and an ExportStatisticsBean through getUrl. It also reports Boolean outcomes
 * for publishing and unpublishing, a no-data deleteSuccess signal, and plain strings for the task
 * name, the task time and errors.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.ExportStatisticsBean;
import cn.melnetra.android.common.bean.HomePageTaskListv2;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.bean.TimeBean;

import java.util.List;

public interface IMainView {
    void showTask(List<TaskInfoBean> taskInfoBeanList);
    void getTaskListV2(HomePageTaskListv2 task);
    void getTimelistSuccess(List<TimeBean> timeBeen);
    void showError(String error);
    void deleteSuccess();
    void unPublishResult(Boolean success);
    void publishResult(Boolean success);

    void showAndSave(TeacherDetailBean teacher);

    void getUrl(ExportStatisticsBean url);

    void updateTaskName(String name);

    void updateTaskTime(String time);
}
