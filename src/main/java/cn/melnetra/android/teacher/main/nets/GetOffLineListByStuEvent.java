/*
 * Holds a list of ErrorQuestionItem set in the constructor and returned by reference, with no
 * setter.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.model.domain.ErrorQuestionItem;

import java.util.List;

// 线下作答列表
public class GetOffLineListByStuEvent {

    private List<ErrorQuestionItem> questionInfoList;

    /**
     * The list reference is kept as given, so later changes made through it are visible here.
     */
    public GetOffLineListByStuEvent(List<ErrorQuestionItem> questionInfoList) {
        this.questionInfoList = questionInfoList;
    }

    public List<ErrorQuestionItem> getQuestionInfoList() {
        return questionInfoList;
    }
}
