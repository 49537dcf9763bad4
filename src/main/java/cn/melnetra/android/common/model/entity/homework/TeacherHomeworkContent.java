/*
 * Splits homework books into two HomeworkContent lists, objective and subjective. The two lists
 * are set and read independently and stored without copying, and either may be null.
 */
package cn.melnetra.android.common.model.entity.homework;

import java.io.Serializable;
import java.util.List;

public class TeacherHomeworkContent implements Serializable{

    private List<HomeworkContent> objectiveBooks;
    private List<HomeworkContent> subjectiveBooks;

    public List<HomeworkContent> getObjectiveBooks() {
        return objectiveBooks;
    }

    public void setObjectiveBooks(List<HomeworkContent> objectiveBooks) {
        this.objectiveBooks = objectiveBooks;
    }

    public List<HomeworkContent> getSubjectiveBooks() {
        return subjectiveBooks;
    }

    public void setSubjectiveBooks(List<HomeworkContent> subjectiveBooks) {
        this.subjectiveBooks = subjectiveBooks;
    }
}
