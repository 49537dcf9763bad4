/*
 * Serializable, read-only marking summary: the number of students, how many submitted, and a list
 * of QuestionScore entries, one per question.
 */
package cn.melnetra.android.common.model.entity.mark;

import java.io.Serializable;
import java.util.List;

/**
 * Marking progress of a homework.
 */
public class MarkScore implements Serializable {
    private int studentCount;
    private int submitCount;
    private List<QuestionScore> questions;

    public int getStudentCount() {
        return studentCount;
    }

    public int getSubmitCount() {
        return submitCount;
    }

    public List<QuestionScore> getQuestions() {
        return questions;
    }
}
