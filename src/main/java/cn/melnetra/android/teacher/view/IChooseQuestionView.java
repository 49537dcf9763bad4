/*
 * Has one callback, which gives the implementer an ArrayList of QuestionBean items rather than a
 * general List.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.QuestionBean;

import java.util.ArrayList;

public interface IChooseQuestionView {
    void loadChooseQuestion(ArrayList<QuestionBean> questions);
}
