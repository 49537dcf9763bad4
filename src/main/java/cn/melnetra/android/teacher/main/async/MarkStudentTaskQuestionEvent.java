/*
 * Event naming a question id and optionally a score, both strings; the constructor that is called
 * decides which fields get set.
 */
package cn.melnetra.android.teacher.main.async;

public class MarkStudentTaskQuestionEvent {
    private String questionId;

    public MarkStudentTaskQuestionEvent(){}

    public MarkStudentTaskQuestionEvent(String questionId){
        this.questionId = questionId;
    }

    public MarkStudentTaskQuestionEvent(String questionId,String score){
        this.questionId = questionId;
        this.score = score;
    }

    public String getQuestionId() {
        return questionId;
    }

    /**
     * Stays null unless the two-argument constructor is used.
     */
    private String score;

    public String getScore() {
        return score;
    }
}
