/*
 * Receives a WrongReasonBean list through showAllReason, and a no-data updateReason signal.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.WrongReasonBean;

import java.util.List;

public interface IReasonManagerView {
    void showAllReason(List<WrongReasonBean> result);

    void updateReason();
}
