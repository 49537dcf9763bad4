/*
 * Holds a list of ErrorQuestionItem that the constructor sets and the setter may later replace, so
 * readers get whatever was stored last.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.model.domain.ErrorQuestionItem;

import java.util.List;

/**
 * 根据标签页获取 详情列表
 */
public class GetWrongListByLabelEvent {

    private List<ErrorQuestionItem> questionInfoList;

    public GetWrongListByLabelEvent(List<ErrorQuestionItem> questionInfoList) {
        this.questionInfoList = questionInfoList;
    }

    /**
     * Swaps in a new list reference, so a holder of this object can see different contents between
     * two reads.
     */
    public void setQuestionInfoList(List<ErrorQuestionItem> questionInfoList) {
        this.questionInfoList = questionInfoList;
    }

    public List<ErrorQuestionItem> getQuestionInfoList() {
        return questionInfoList;
    }
}
