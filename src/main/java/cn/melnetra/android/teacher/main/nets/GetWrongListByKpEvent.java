/*
 * Holds a list of ErrorQuestionItem given at construction and exposed through a getter; no setter
 * is provided.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.model.domain.ErrorQuestionItem;

import java.util.List;

/**
 * 根据知识点 单科， 获取错题
 */
public class GetWrongListByKpEvent {

    private List<ErrorQuestionItem> questionInfoList;

    public GetWrongListByKpEvent(List<ErrorQuestionItem> questionInfoList) {
        this.questionInfoList = questionInfoList;
    }

    public List<ErrorQuestionItem> getQuestionInfoList() {
        return questionInfoList;
    }
}
