/*
 * Carries a list of ErrorQuestionItem together with an order string, both set by the constructor
 * and only read afterwards.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.model.domain.ErrorQuestionItem;

import java.util.List;

/**
 * 作业题目detail
 */

public class GetHomeworkQuestionListEvent {


    private List<ErrorQuestionItem> questionInfoList;
    /**
     * Stored exactly as passed; nothing here parses or checks it, so its format is the caller's
     * choice.
     */
    private String order;

    public GetHomeworkQuestionListEvent(List<ErrorQuestionItem> questionInfoList, String order) {
        this.questionInfoList = questionInfoList;
        this.order = order;
    }

    public List<ErrorQuestionItem> getQuestionInfoList() {
        return questionInfoList;
    }

    public String getOrder() {
        return order;
    }
}
