/*
 * Has one callback, which gives the implementer a list of QuestionBean items to show.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.QuestionBean;

import java.util.List;

public interface ICatalogQuestionView {
    void showQuestion(List<QuestionBean> questionBeanList);
}
