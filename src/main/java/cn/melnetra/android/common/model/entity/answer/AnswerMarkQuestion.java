/*
 * Holds a student's answer to one question in a task, with its marking data, as a serializable
 * bean that has no logic beyond its accessors. Scalar fields identify the question, student, task,
 * catalog, term and school. The answer and marking for each part live in subItems as
 * AnswerMarkSubQuestion objects. ResultGetStuAnswerAndMark carries a list of these together with a
 * StuHomeworkStat.
 */
package cn.melnetra.android.common.model.entity.answer;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, everything it holds must serialize too; a List implementation
 * that does not would fail only when the object is written.
 */
public class AnswerMarkQuestion implements Serializable {
    private int id;
    private int questionId;
    private int taskId;
    private int studentId;
    private String subject;
    private String questionType;
    private int catalogId;
    private int termId;
    private int schoolId;
    private int subCount;
    private int totalScore;
    /**
     * Times are kept as raw strings; nothing here parses or checks their format, so any ordering
     * done on them directly is textual.
     */
    private String answerTime;
    private String markTime;
    private String status;
    /**
     * Nothing here keeps subItems, subIndexes, subCount and each item's index consistent with one
     * another. Either list stays null until its setter is called.
     */
    private List<AnswerMarkSubQuestion> subItems;
    private List<Integer> subIndexes;

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this object.
     */
    public List<AnswerMarkSubQuestion> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<AnswerMarkSubQuestion> subItems) {
        this.subItems = subItems;
    }

    public List<Integer> getSubIndexes() {
        return subIndexes;
    }

    public void setSubIndexes(List<Integer> subIndexes) {
        this.subIndexes = subIndexes;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public String getSubject() {
        return subject;
    }

    public String getMarkTime() {
        return markTime;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getStudentId() {
        return studentId;
    }

    public int getSubCount() {
        return subCount;
    }

    public int getTermId() {
        return termId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getId() {
        return id;
    }

    public String getQuestionType() {
        return questionType;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getStatus() {
        return status;
    }
}
