/*
 * Delivers a QuestionBean list, an error string, and two SimpleStudentBean lists, one to
 * showWrongDialog and one to showVoteDialog.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.SimpleStudentBean;

import java.util.List;

public interface ITaskQuestionListView {
    void loadQuestion(List<QuestionBean> questionList);

    void showWrongDialog(List<SimpleStudentBean> wrongList);

    void showError(String error);

    void showVoteDialog(List<SimpleStudentBean> voteList);
}
