/*
 * Event reporting whether a question is tagged, keyed by question id, with optional tag details.
 */
package cn.melnetra.android.common.module.homework;

import cn.melnetra.android.common.model.entity.QuestionTagInfo;

public class OnGetQuestionTagEvent {

    int questionId;
    boolean isTagged;
    QuestionTagInfo info;

    /**
     * Leaves info null, so receivers calling getInfo on an event built this way must handle null.
     */
    public OnGetQuestionTagEvent(int questionId, boolean isTagged) {
        this.questionId = questionId;
        this.isTagged = isTagged;
    }

    public OnGetQuestionTagEvent(int questionId, boolean isTagged, QuestionTagInfo info) {
        this.questionId = questionId;
        this.isTagged = isTagged;
        this.info = info;
    }

    public int getQuestionId() {
        return questionId;
    }

    public boolean isTagged() {
        return isTagged;
    }

    public QuestionTagInfo getInfo() {
        return info;
    }
}
