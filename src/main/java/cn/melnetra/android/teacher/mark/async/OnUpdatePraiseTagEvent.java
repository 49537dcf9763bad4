/*
 * Immutable set of four identifiers for one answer: student, task, question and answer id. The
 * constructor sets them once, and with no setters they can only be read back through the getters.
 */
package cn.melnetra.android.teacher.mark.async;

public class OnUpdatePraiseTagEvent {

    private int studentId;
    private int taskId;
    private int questionId;
    private int answerId;

    public OnUpdatePraiseTagEvent(int studentId, int taskId, int questionId, int answerId) {
        this.studentId = studentId;
        this.taskId = taskId;
        this.questionId = questionId;
        this.answerId = answerId;
    }

    public int getStudentId() {
        return this.studentId;
    }

    public int getTaskId() {
        return this.taskId;
    }

    public int getQuestionId() {
        return this.questionId;
    }

    public int getAnswerId() {
        return this.answerId;
    }
}
