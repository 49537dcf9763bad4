/*
 * Serializable bean of thirteen string fields for one chosen tag: identifiers for the record, tag,
 * question, answer, student and school, plus the tag title and type, two percentage values, an
 * image index, an idx and an update time. Each accessor stores or returns its value as given, with
 * no parsing or validation, so the caller must parse any field it uses as a number.
 */
package cn.melnetra.android.common.model.entity.wrong;

import java.io.Serializable;

public class ChooseTag implements Serializable {
    /**
     * Separate from id below; setting one leaves the other unchanged.
     */
    private String idx;
    /**
     * Percent values are strings with no range check, so out-of-range or non-numeric text is kept
     * unchanged; Float.parseFloat throws on null or non-numeric input.
     */
    private String topPercent;
    private String leftPercent;
    private String studentId;
    /**
     * Index held as text; convert it with Integer.parseInt before any arithmetic or list lookup.
     */
    private String imageIndex;
    private String updateTime;
    private String answerId;
    private String questionId;
    private String id;
    private String wrongTagTitle;
    private String wrongTagId;
    private String wrongTagType;
    private String schoolId;

    public String getTopPercent() {
        return topPercent;
    }

    public void setTopPercent(String topPercent) {
        this.topPercent = topPercent;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWrongTagTitle() {
        return wrongTagTitle;
    }

    public void setWrongTagTitle(String wrongTagTitle) {
        this.wrongTagTitle = wrongTagTitle;
    }

    public String getLeftPercent() {
        return leftPercent;
    }

    public void setLeftPercent(String leftPercent) {
        this.leftPercent = leftPercent;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(String imageIndex) {
        this.imageIndex = imageIndex;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getWrongTagId() {
        return wrongTagId;
    }

    public void setWrongTagId(String wrongTagId) {
        this.wrongTagId = wrongTagId;
    }

    public String getWrongTagType() {
        return wrongTagType;
    }

    public void setWrongTagType(String wrongTagType) {
        this.wrongTagType = wrongTagType;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
