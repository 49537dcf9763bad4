/*
 * Holds one task record as plain mutable properties, each with a getter and a setter, and does no
 * checking or deriving of its own. Because it is Serializable and declares no explicit
 * serialVersionUID, the stream version id is computed from the class shape. Adding, removing or
 * retyping a field therefore makes older serialized copies unreadable. toString prints every
 * field, which makes it useful for logging.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class AddTaskInfoBean implements Serializable{


    /**
     * Builds one line from all 29 fields in the same order as their declarations. String fields
     * are wrapped in single quotes and the others are printed bare, so a null name shows as 'null'
     * while a null beginTime shows as null. A field added to the class must be added here by hand,
     * or it will be missing from the output.
     */
    @Override
    public String toString() {
        return "AddTaskInfoBean{" +
                "answerOpenType=" + answerOpenType +
                ", averageDiffculty='" + averageDiffculty + '\'' +
                ", averageScore='" + averageScore + '\'' +
                ", beginTime=" + beginTime +
                ", comment='" + comment + '\'' +
                ", completedCount=" + completedCount +
                ", createTime=" + createTime +
                ", creatorId=" + creatorId +
                ", endTime=" + endTime +
                ", existExercises=" + existExercises +
                ", group=" + group +
                ", groupId=" + groupId +
                ", groupType=" + groupType +
                ", hasSubjective=" + hasSubjective +
                ", id='" + id + '\'' +
                ", isAllRight=" + isAllRight +
                ", isEnd=" + isEnd +
                ", isShared=" + isShared +
                ", isSubmitNotify=" + isSubmitNotify +
                ", markedCount=" + markedCount +
                ", name='" + name + '\'' +
                ", questionCount=" + questionCount +
                ", signCount=" + signCount +
                ", signNumber=" + signNumber +
                ", status=" + status +
                ", studentCount=" + studentCount +
                ", subjectId=" + subjectId +
                ", type=" + type +
                ", updateTime=" + updateTime +
                '}';
    }

    private int answerOpenType;
    /**
     * Kept as text rather than a number, like averageScore, so any arithmetic on it needs parsing
     * first and can fail on content that is not numeric.
     */
    private String averageDiffculty;
    private String averageScore;
    /**
     * Typed as Object, as are createTime, endTime, group and updateTime, so any value type can be
     * stored here. Readers must check or cast the runtime type before using it.
     */
    private Object beginTime;
    private String comment;
    /**
     * This count, markedCount, signCount and studentCount are each set on their own. Nothing in
     * the class keeps them consistent with each other or with questionCount.
     */
    private int completedCount;
    private Object createTime;
    private int creatorId;
    private Object endTime;
    private int existExercises;
    private Object group;
    private int groupId;
    private int groupType;
    /**
     * This is the only boolean flag in the class; the other is-prefixed fields are ints.
     */
    private boolean hasSubjective;
    private String id;//任务id
    /**
     * Stored as an int, as are isEnd, isShared and isSubmitNotify, so the type does not limit
     * these fields to two values.
     */
    private int isAllRight;
    private int isEnd;
    private int isShared;
    private int isSubmitNotify;
    private int markedCount;
    private String name;//任务名称
    private int questionCount;
    private int signCount;
    private int signNumber;
    private int status;
    private int studentCount;
    private int subjectId;
    private int type;
    private Object updateTime;

    public int getAnswerOpenType() {
        return answerOpenType;
    }

    public void setAnswerOpenType(int answerOpenType) {
        this.answerOpenType = answerOpenType;
    }

    public String getAverageDiffculty() {
        return averageDiffculty;
    }

    public void setAverageDiffculty(String averageDiffculty) {
        this.averageDiffculty = averageDiffculty;
    }

    public String getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(String averageScore) {
        this.averageScore = averageScore;
    }

    public Object getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Object beginTime) {
        this.beginTime = beginTime;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public int getExistExercises() {
        return existExercises;
    }

    public void setExistExercises(int existExercises) {
        this.existExercises = existExercises;
    }

    public Object getGroup() {
        return group;
    }

    public void setGroup(Object group) {
        this.group = group;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * Uses the boolean is-prefix, which gives the accessor the name isHasSubjective rather than
     * getHasSubjective.
     */
    public boolean isHasSubjective() {
        return hasSubjective;
    }

    public void setHasSubjective(boolean hasSubjective) {
        this.hasSubjective = hasSubjective;
    }

    public String getId() {
        return id;
    }

    /**
     * Accepts null and any string without checking it, the same as every other setter here.
     */
    public void setId(String id) {
        this.id = id;
    }

    public int getIsAllRight() {
        return isAllRight;
    }

    public void setIsAllRight(int isAllRight) {
        this.isAllRight = isAllRight;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public int getIsShared() {
        return isShared;
    }

    public void setIsShared(int isShared) {
        this.isShared = isShared;
    }

    public int getIsSubmitNotify() {
        return isSubmitNotify;
    }

    public void setIsSubmitNotify(int isSubmitNotify) {
        this.isSubmitNotify = isSubmitNotify;
    }

    public int getMarkedCount() {
        return markedCount;
    }

    public void setMarkedCount(int markedCount) {
        this.markedCount = markedCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getSignNumber() {
        return signNumber;
    }

    public void setSignNumber(int signNumber) {
        this.signNumber = signNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }
}
