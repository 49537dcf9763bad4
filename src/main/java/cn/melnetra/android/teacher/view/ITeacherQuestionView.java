/*
 * Receives a QuestionBean list, a no-data updateList signal, or an error string.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.QuestionBean;

import java.util.List;

public interface ITeacherQuestionView {
    void loadQuestion(List<QuestionBean> questions);
    void updateList();
    void showError(String error);
}
