/*
 * Callbacks for checking one question, checking a whole list of questions with one shared state,
 * tapping a question, and calling markKnowledge on a question.
 */
package cn.melnetra.android.teacher.listener;

import cn.melnetra.android.common.bean.QuestionBean;

import java.util.List;

public interface OnQuestionChcekClickListener {

    public void questionCheckClicked(QuestionBean question,boolean isChecked);
    public void questionItemClicked(QuestionBean question);
    public void trunkCheckClicked(List<QuestionBean> list, boolean isChecked);
    public void markKnowledge(QuestionBean question);


}
