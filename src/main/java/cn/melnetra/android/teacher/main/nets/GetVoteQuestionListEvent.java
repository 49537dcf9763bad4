/*
 * Holds a list of ErrorQuestionItem, fixed at construction and readable by any class through the
 * getter.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.model.domain.ErrorQuestionItem;

import java.util.List;

/**
 * 投票
 */
public class GetVoteQuestionListEvent {

    private List<ErrorQuestionItem> questionInfoList;

    /**
     * Being protected, only classes in this package or subclasses can create an instance.
     */
    protected GetVoteQuestionListEvent(List<ErrorQuestionItem> questionInfoList) {
        this.questionInfoList = questionInfoList;
    }

    public List<ErrorQuestionItem> getQuestionInfoList() {
        return questionInfoList;
    }
}
