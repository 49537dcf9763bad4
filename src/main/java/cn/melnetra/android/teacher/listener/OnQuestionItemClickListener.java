/*
 * Callbacks for tapping a question and for deleting one, each given the QuestionBean.
 */
package cn.melnetra.android.teacher.listener;

import cn.melnetra.android.common.bean.QuestionBean;

public interface OnQuestionItemClickListener {

    public void questionItemClicked(QuestionBean questionBean);
    public void deleteItemClicked(QuestionBean question);

}
