/*
 * Delivers a QuestionBean list and an error string, plus the no-data cancelSuccess and moveSuccess
 * signals.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.QuestionBean;

import java.util.List;

public interface IFavoriteView {
    void loadQuestion(List<QuestionBean> questions);
    void cancelSuccess();
    void showError(String error);
    void moveSuccess();
}
