/*
 * Event carrying a ReviseDetail result alongside a student id, a question id and an index, all set
 * once in the constructor and read through getters only.
 */
package cn.melnetra.android.common.module.revise;

import cn.melnetra.android.common.model.entity.revise.ReviseDetail;

public class OnGetReviseDetailEvent {
    int studentId;
    int questionId;
    int index;
    ReviseDetail result;

    public OnGetReviseDetailEvent(int studentId, int questionId, int index, ReviseDetail result) {
        this.studentId = studentId;
        this.questionId = questionId;
        this.index = index;
        this.result = result;
    }

    public int getStudentId() {
        return studentId;
    }

    public ReviseDetail getResult() {
        return result;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getIndex() {
        return index;
    }
}
