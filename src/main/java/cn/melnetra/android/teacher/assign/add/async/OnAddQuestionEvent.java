/*
 * Event that carries only the id of an added question, set at construction.
 */
package cn.melnetra.android.teacher.assign.add.async;

public class OnAddQuestionEvent {

    private int questionId;

    public OnAddQuestionEvent(int questionId) {
        this.questionId = questionId;
    }

    public int getQuestionId() {
        return questionId;
    }
}
