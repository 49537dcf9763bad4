/*
 * Wraps one ChooseCustomTag, which is stored in the chooseCustomTag field and returned by
 * getResult.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.model.entity.wrong.ChooseCustomTag;

public class GetWrongQuestionTagEvent {

    private ChooseCustomTag chooseCustomTag;

    public GetWrongQuestionTagEvent(ChooseCustomTag result) {
        this.chooseCustomTag = result;
    }

    public ChooseCustomTag getResult() {
        return chooseCustomTag;
    }
}
