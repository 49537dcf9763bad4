/*
 * Holds a full revision record for one question part in a single flat object. It carries identity
 * fields, the answer text and images, the marker's comment, audio and images, a score, and the
 * marked and revised flags. Compared with Mark, the feedback fields sit directly on this object
 * instead of being nested. It has only accessors; no setter checks or derives any value.
 */
package cn.melnetra.android.common.model.entity.answer;

import java.io.Serializable;
import java.util.List;

public class ReviseAnswerMark implements Serializable {
    private int id;
    private int schoolId;
    private int termId;
    private int studentId;
    private int catalogId;
    private int questionId;
    private String questionType;
    private String subject;
    /**
     * Part position under the name idx, where the sub-question classes use index.
     */
    private int idx;
    private String text;
    /**
     * comment, commentTime, markAudios and markImages hold the marker's feedback. images holds the
     * student's own pictures.
     */
    private String comment;
    private String commentTime;
    /**
     * Defaults to 0, so an unmarked record and one scored zero look the same unless marked is
     * checked.
     */
    private int score;
    /**
     * marked and revised are set independently; nothing here stops revised from being true while
     * marked is false.
     */
    private boolean marked;
    private boolean revised;
    private String answerTime;
    private String markTime;
    private int taskId;
    /**
     * All three lists are null until set and are returned without copying.
     */
    private List<Image> images;
    private List<Audio> markAudios;
    private List<Image> markImages;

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

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public void setRevised(boolean revised) {
        this.revised = revised;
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

    public int getIdx() {
        return idx;
    }

    public String getText() {
        return text;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public int getScore() {
        return score;
    }

    public boolean isMarked() {
        return marked;
    }

    public boolean isRevised() {
        return revised;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<Audio> getMarkAudios() {
        return markAudios;
    }

    public void setMarkAudios(List<Audio> markAudios) {
        this.markAudios = markAudios;
    }

    public List<Image> getMarkImages() {
        return markImages;
    }

    public void setMarkImages(List<Image> markImages) {
        this.markImages = markImages;
    }
}
