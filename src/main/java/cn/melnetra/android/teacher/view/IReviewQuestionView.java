/*
 * Has one callback, which gives the implementer QuestionSimpleInfo items rather than full
 * QuestionBean objects.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.QuestionSimpleInfo;

import java.util.List;

public interface IReviewQuestionView {
    void loadQuestion(List<QuestionSimpleInfo> questionSimpleInfos);
}
