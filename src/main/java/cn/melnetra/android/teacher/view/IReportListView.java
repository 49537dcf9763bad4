/*
 * Receives a TaskInfoBean list through showReportList, or an error string instead.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.TaskInfoBean;

import java.util.List;

public interface IReportListView {
    void showReportList(List<TaskInfoBean> result);
    void showError(String error);
}
