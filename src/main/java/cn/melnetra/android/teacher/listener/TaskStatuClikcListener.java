package cn.melnetra.android.teacher.listener;

import cn.melnetra.android.common.bean.TaskInfoBean;

/**
 * Passes the group position, the child position and the TaskInfoBean.
 */
public interface TaskStatuClikcListener {

    public void onClicked(int groupPosition, int childPosition, TaskInfoBean taskBean);
}
