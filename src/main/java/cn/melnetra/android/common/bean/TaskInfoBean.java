/*
 * Serializable task record with an id, name, group id and nested GroupBean, a comment, begin, end
 * and create times as strings, and int counters and flags. Only name and endTime have setters. All
 * other values come from deserialization or reflection.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class TaskInfoBean implements Serializable {
    private String id;
    private String name;
    private String groupId;
    /**
     * groupId and group are held separately, and nothing here keeps the nested group in step with
     * groupId.
     */
    private GroupBean group;
    private String comment;
    /**
     * Times are plain strings, so callers must parse them before comparing or ordering them.
     */
    private String beginTime;
    private String endTime;
    private String createTime;
    private int type;
    private int status;
    private int isEnd;
    private int isOralCalculation;
    /**
     * studentCount, completedCount and markedCount are independent ints. The class does not check
     * that the last two stay within the first.
     */
    private int studentCount;
    private int completedCount;
    private int markedCount;
    private int signCount;
    private int publishResult;
    private int abilityAttainmentEnable;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupId() {
        return groupId;
    }

    public GroupBean getGroup() {
        return group;
    }

    public String getComment() {
        return comment;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public int getIsOralCalculation() {
        return isOralCalculation;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public int getMarkedCount() {
        return markedCount;
    }

    public int getSignCount() {
        return signCount;
    }

    public int getPublishResult() {
        return publishResult;
    }

    public int getAbilityAttainmentEnable() {
        return abilityAttainmentEnable;
    }
}
