/*
 * Delivers a list of ObjectiveQuestionKeyBean items and the Boolean outcomes of updateQuestionKey
 * and setQuestionKey, each reported on its own.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.ObjectiveQuestionKeyBean;

import java.util.List;

public interface ICollectSetAnswerView {
    void getAllKey(List<ObjectiveQuestionKeyBean> tKeyBeen);

    void updateQuestionKey(Boolean isTrue);

    void setQuestionKey(Boolean isTrue);
}
