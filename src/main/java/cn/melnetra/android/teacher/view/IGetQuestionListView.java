/*
 * Receives a list of QuestionBean items to load, or an error string instead.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.QuestionBean;

import java.util.List;

public interface IGetQuestionListView {
    void loadQuestion(List<QuestionBean> questions);
    void showError(String error);
}
