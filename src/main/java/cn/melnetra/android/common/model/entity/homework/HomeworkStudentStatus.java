/*
 * Holds one student's result on a homework: ids, name, avatar, a status string, the submit time as
 * text and per-category question counts. Unlike the Serializable entities beside it, this class
 * does not implement Serializable, so it cannot go through Java serialization or be put in a
 * Serializable extra.
 */
package cn.melnetra.android.common.model.entity.homework;

public class HomeworkStudentStatus {
    private int studentId;
    private int id;
    private String realName;
    /**
     * Kept as a raw string; no mapping to a status enum happens here, so callers compare the text
     * themselves.
     */
    private String status; //答案状态

    private int wrongCount; // 错误题
    private int halfWrongCount; // 半错误题
    private String avatar; // 头像
    private int rightCount; //正确题
    private String submitTime; // 提交时间
    private int unRevisedCount; // 未订正

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getRealName() {
        return realName;
    }

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Declared apart from the other counts and set on its own; no code here keeps it equal to any
     * sum of wrongCount, halfWrongCount or the other counts.
     */
    private int allWrongCount;
    public int getAllWrongCount() {
        return allWrongCount;
    }

    public void setAllWrongCount(int allWrongCount) {
        this.allWrongCount = allWrongCount;
    }

    public int getHalfWrongCount() {
        return halfWrongCount;
    }

    public void setHalfWrongCount(int halfWrongCount) {
        this.halfWrongCount = halfWrongCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public int getUnRevisedCount() {
        return unRevisedCount;
    }

    public void setUnRevisedCount(int unRevisedCount) {
        this.unRevisedCount = unRevisedCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }
}
