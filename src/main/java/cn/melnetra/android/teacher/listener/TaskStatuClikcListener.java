package cn.melnetra.android.teacher.listener;

import cn.melnetra.android.common.bean.TaskInfoBean;

/**
 * Passes the row position, a type value and the TaskInfoBean.
 */
public interface TaskStatuClikcListener {

    public void onClicked(int position, int type, TaskInfoBean taskBean);
}
