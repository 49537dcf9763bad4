/*
 * Receives a list of QuestionBean items to show, and a no-data delteCallBack signal.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.QuestionBean;

import java.util.List;

public interface IExampleListView {
    void showData(List<QuestionBean> data);

    void delteCallBack();
}
