/*
 * Holds a list of ErrorQuestionItem set in the constructor; field and getter use the name
 * questionItemList, not questionInfoList.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.model.domain.ErrorQuestionItem;

import java.util.List;

/**
 * 单科 节下 的题目列表
 *
 */

public class GetWrongListBySectionEvent {

    private List<ErrorQuestionItem> questionItemList;


    /**
     * The parameter name differs from the field name, but the same reference is stored.
     */
    public GetWrongListBySectionEvent(List<ErrorQuestionItem> questionInfoList) {
        this.questionItemList = questionInfoList;
    }

    public List<ErrorQuestionItem> getQuestionItemList() {
        return questionItemList;
    }
}
