/*
 * Holds answer statistics for one option of an objective question: the option label, its answer
 * rate and the students who chose it. Each student is a nested StudentsEntity with an id and a
 * real name. Nothing is computed here.
 */
package cn.melnetra.android.common.model.entity.mark;

import java.util.List;

public class ObjectiveQuestionOptionStatus {

    /**
     * Stored as a float, but setAnswerRate takes an int that Java widens, so that setter can only
     * record whole-number rates; for example, 50 becomes 50.0f.
     */
    private float answerRate;
    private String option;

    /**
     * studentId : 1
     * realName : student1
     */

    private List<StudentsEntity> students;

    public void setAnswerRate(int answerRate) {
        this.answerRate = answerRate;
    }

    public void setStudents(List<StudentsEntity> students) {
        this.students = students;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public float getAnswerRate() {
        return answerRate;
    }

    public List<StudentsEntity> getStudents() {
        return students;
    }

    public String getOption() {
        return option;
    }

    public static class StudentsEntity {
        private int studentId;
        private String realName;

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public int getStudentId() {
            return studentId;
        }

        public String getRealName() {
            return realName;
        }
    }
}
