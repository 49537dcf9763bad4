/*
 * Event holding a question id and an index, both set in the constructor and read-only afterward.
 */
package cn.melnetra.android.common.module.revise;

public class OnPostReviseAnswerEvent {
    int questionId;
    int index;

    public OnPostReviseAnswerEvent(int questionId, int index) {
        this.questionId = questionId;
        this.index = index;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getIndex() {
        return index;
    }
}
