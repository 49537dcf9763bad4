/*
 * Holds a list of ErrorQuestionItem passed at construction and returned by reference; nothing
 * replaces it afterwards.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.model.domain.ErrorQuestionItem;

import java.util.List;

/**
 * 单科， 学生做错的列表
 */

public class GetWrongListByStuEvent {

    private List<ErrorQuestionItem> questionInfoList;

    public GetWrongListByStuEvent(List<ErrorQuestionItem> questionInfoList) {
        this.questionInfoList = questionInfoList;
    }

    public List<ErrorQuestionItem> getQuestionInfoList() {
        return questionInfoList;
    }
}
