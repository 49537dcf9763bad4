/*
 * Event carrying a ReviseQuestionList together with a subject, a student id and an integer type;
 * all four values are set in the single constructor, and none has a setter.
 */
package cn.melnetra.android.common.module.revise;

import cn.melnetra.android.common.model.entity.revise.ReviseQuestionList;

public class OnGetRevisedQuestionList {

    String subject;
    int studentId;
    int type;
    ReviseQuestionList result;

    public OnGetRevisedQuestionList(String subject, int studentId, int type, ReviseQuestionList result) {
        this.subject = subject;
        this.studentId = studentId;
        this.type = type;
        this.result = result;
    }

    public String getSubject() {
        return subject;
    }

    public int getStudentId() {
        return studentId;
    }

    public int getType() {
        return type;
    }

    public ReviseQuestionList getResult() {
        return result;
    }
}
