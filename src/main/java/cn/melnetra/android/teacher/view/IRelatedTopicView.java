/*
 * Delivers a QuestionBean list, plus the separate Boolean outcomes of showQuestionBind and
 * showQuestionUnBind.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.QuestionBean;

import java.util.List;

public interface IRelatedTopicView {
    void showQuestionList(List<QuestionBean> questionBeans);
    void showQuestionBind(Boolean success);
    void showQuestionUnBind(Boolean success);
}
