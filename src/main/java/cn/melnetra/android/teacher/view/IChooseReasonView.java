/*
 * Delivers two WrongReasonBean lists, one of chosen and one of all reasons, plus an error string
 * and the no-data updateReason and backLastPage signals.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.WrongReasonBean;

import java.util.List;

public interface IChooseReasonView {
    void showChooseReason(List<WrongReasonBean> result);

    void showAllReason(List<WrongReasonBean> result);

    void showError(String error);

    void updateReason();

    void backLastPage();
}
