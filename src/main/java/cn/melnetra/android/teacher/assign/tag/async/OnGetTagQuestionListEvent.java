/*
 * Event carrying the question list found for the current tag.
 */
package cn.melnetra.android.teacher.assign.tag.async;

import cn.melnetra.android.common.model.result.TagQuestionList;

/**
 * 获得当前的标签下的题目
 */
public class OnGetTagQuestionListEvent {
    private TagQuestionList result;

    public OnGetTagQuestionListEvent(TagQuestionList result) {
        this.result = result;
    }

    public TagQuestionList getResult() {
        return result;
    }
}
