/*
 * Holds a list of ErrorQuestionItem set once in the constructor and returned by reference through
 * the only getter.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.model.domain.ErrorQuestionItem;

import java.util.List;

/**
 * 单科 章 下的题目列表
 *
 */

public class GetWrongListByChapterEvent {
    private List<ErrorQuestionItem> questionInfoList;

    public GetWrongListByChapterEvent(List<ErrorQuestionItem> questionInfoList) {
        this.questionInfoList = questionInfoList;
    }

    public List<ErrorQuestionItem> getQuestionInfoList() {
        return questionInfoList;
    }

}
