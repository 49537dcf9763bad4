/*
 * Delivers all KnowleageBean points and, separately, the chosen ones, plus an error string and the
 * no-data deleteSuccess and backLastPage signals.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.KnowleageBean;

import java.util.List;

public interface IChoosePointView {
    void showAllPoints(List<KnowleageBean> points);

    void showError(String error);

    void deleteSuccess();

    void backLastPage();

    void loadChoosedPoint(List<KnowleageBean> choosedPoint);
}
