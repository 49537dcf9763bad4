/*
 * Hands its implementer three kinds of data: a Boolean outcome through successTaskAnswerAndScore,
 * a list of QuestionScoreAndAnswerBean items, and a single QuestionBean.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionScoreAndAnswerBean;

import java.util.List;

public interface IAssignOptionsSetScoreView {
    void successTaskAnswerAndScore(Boolean success);

    void getQuestionsScoreAndAnswer(List<QuestionScoreAndAnswerBean> lists);

    void getQuestionBean(QuestionBean questionBean);
}
