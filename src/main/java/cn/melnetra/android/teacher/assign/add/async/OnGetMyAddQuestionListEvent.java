/*
 * Event that wraps a QuestionList result for subscribers; getResult returns the object given to
 * the constructor.
 */
package cn.melnetra.android.teacher.assign.add.async;

import cn.melnetra.android.common.model.result.QuestionList;

public class OnGetMyAddQuestionListEvent {
    QuestionList result;

    public OnGetMyAddQuestionListEvent(QuestionList result) {
        this.result = result;
    }

    public QuestionList getResult() {
        return result;
    }
}
