/*
 * Carries a question id and an index as a plain value object, set once in the constructor and read
 * through getters.
 */
package cn.melnetra.android.teacher.revise.async;

public class OnPostReviseRedoEvent {

    int questionId;
    int index;

    public OnPostReviseRedoEvent(int questionId, int index) {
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
