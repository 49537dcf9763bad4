/*
 * Answer to a revision task. It holds the task id, the mark and answer times as strings, and the
 * same identifying and progress fields as ReviseQuestion. It also holds a list of revise answers,
 * one per sub-question, and the indexes of those sub-questions. It is the answerResult that
 * ReviseDetail holds. Only setters and getters; no value is derived or checked here.
 */
package cn.melnetra.android.common.model.entity.revise;

import cn.melnetra.android.common.model.entity.answer.AnswerReviseSubQuestion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReviseTaskAnswer implements Serializable {

    /**
     * subItems : []
     * taskId : 1
     * markTime : 2017-10-12 15:12:46
     * answerTime : 2017-10-12 14:12:46
     * updateTime : 2017-10-12 14:12:46
     * id : 5
     * schoolId : 3
     * termId : 123
     * studentId : 4
     * catalogId : 1
     * questionId : 1
     * questionType : ANSWER
     * subject : MATH
     * hasUnRevised : false
     * hasNotOk : false
     * hasOk : false
     * subCount : 1
     * totalScore : 12
     * status : 批改中
     * subIndexes : [1]
     */

    private int taskId;
    /**
     * Both times are kept as raw strings; no parsing happens here, so any ordering or time
     * arithmetic is left to the caller.
     */
    private String markTime;
    private String answerTime;
    private int id;
    private int schoolId;
    private int termId;
    private int studentId;
    private int catalogId;
    private int questionId;
    private String questionType;
    private String subject;
    /**
     * As in ReviseQuestion, these flags are stored as given and are not kept consistent with
     * status or with the sub-answers.
     */
    private boolean hasUnRevised;
    private boolean hasNotOk;
    private boolean hasOk;
    private int subCount;
    private int totalScore;
    private String status;
    /**
     * The JSON key "subItems" is read into subAnswers, so the accessors are getSubAnswers and
     * setSubAnswers while the data key stays subItems.
     */
    @SerializedName("subItems")
    private List<AnswerReviseSubQuestion> subAnswers;


    public List<AnswerReviseSubQuestion> getSubAnswers() {
        return subAnswers;
    }

    public void setSubAnswers(List<AnswerReviseSubQuestion> subAnswers) {
        this.subAnswers = subAnswers;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setHasUnRevised(boolean hasUnRevised) {
        this.hasUnRevised = hasUnRevised;
    }

    public void setHasNotOk(boolean hasNotOk) {
        this.hasNotOk = hasNotOk;
    }

    public void setHasOk(boolean hasOk) {
        this.hasOk = hasOk;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubIndexes(List<Integer> subIndexes) {
        this.subIndexes = subIndexes;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getMarkTime() {
        return markTime;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public int getId() {
        return id;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getTermId() {
        return termId;
    }

    public int getStudentId() {
        return studentId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * The boolean getters use the get prefix, so bean-style tools see the properties hasUnRevised,
     * hasNotOk and hasOk.
     */
    public boolean getHasUnRevised() {
        return hasUnRevised;
    }

    public boolean getHasNotOk() {
        return hasNotOk;
    }

    public boolean getHasOk() {
        return hasOk;
    }

    public int getSubCount() {
        return subCount;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getStatus() {
        return status;
    }

    public List<Integer> getSubIndexes() {
        return subIndexes;
    }

    /**
     * An ordinary field even though it is declared last; it is null until set or filled from
     * "subIndexes". Nothing here ties its size to subCount or to the sub-answer list.
     */
    private List<Integer> subIndexes;
}
