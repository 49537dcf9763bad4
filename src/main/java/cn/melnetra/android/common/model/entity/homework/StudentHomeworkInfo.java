/*
 * Holds one student's view of a homework task, mostly as strings, and derives a display status
 * from the raw status string, the end time and the number of unrevised questions. getEnumStatus is
 * the only place that derivation happens, and canshowStat builds on it. Instances come from the
 * Parcel constructor or from deepClone, and deepClone works only while the class and its field
 * types stay Serializable.
 */
package cn.melnetra.android.common.model.entity.homework;

import android.os.Parcel;

import cn.melnetra.android.common.model.enumeration.HomeworkStatus;
import cn.melnetra.android.common.ui.DateUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class StudentHomeworkInfo implements Serializable {
    private String studentId;
    private String avgScore;
    private String createTime;
    private String subject;
    private String comment;
    private int id;
    private String beginTime;
    private String endTime;
    private String title;
    private String type;
    private int taskId;
    private String status;
    /**
     * Not read by the Parcel constructor, so it is false after building from a Parcel.
     */
    private boolean isOpen;

    /**
     * Feeds getEnumStatus: a value above zero turns MARKED into UNREVISED. The Parcel constructor
     * leaves it at 0.
     */
    private int unRevisedCount;

    /**
     * Reads twelve values in a fixed order of strings and ints; the Parcel must have been written
     * with the same types in the same order, or every later field is shifted.
     */
    protected StudentHomeworkInfo(Parcel in) {
        studentId = in.readString();
        avgScore = in.readString();
        createTime = in.readString();
        subject = in.readString();
        comment = in.readString();
        id = in.readInt();
        beginTime = in.readString();
        endTime = in.readString();
        title = in.readString();
        type = in.readString();
        taskId = in.readInt();
        status = in.readString();
    }

    public int getUnRevisedCount() {
        return unRevisedCount;
    }

    public void setUnRevisedCount(int unRevisedCount) {
        this.unRevisedCount = unRevisedCount;
    }

    /**
     * Cache of the last derived status; it is overwritten on every getEnumStatus call and is null
     * before the first call.
     */
    private HomeworkStatus enumStatus;

    public HomeworkStatus getEnumStatus() {
        enumStatus = HomeworkStatus.getStatus(getStatus());
        // Only DEFAULT can become TERMINAL, and only when compareNow returns false for the end
        // time.
        if (enumStatus == HomeworkStatus.DEFAULT && !DateUtil.compareNow(getEndTime())) {
            enumStatus = HomeworkStatus.TERMINAL;
        }
        // This step cannot follow the TERMINAL step, because that step leaves the status TERMINAL.
        // For example, MARKED with unRevisedCount 3 becomes UNREVISED, while MARKED with 0 stays
        // MARKED.
        if(enumStatus==HomeworkStatus.MARKED&&unRevisedCount>0)
        {
            enumStatus = HomeworkStatus.UNREVISED;
        }
        return enumStatus;
    }

    /**
     * Re-derives the status for each comparison, so one call can run getEnumStatus up to three
     * times; returns true for MARKED, UNREVISED or COMPLETE.
     */
    public boolean canshowStat()
    {
        return getEnumStatus() == HomeworkStatus.MARKED||getEnumStatus() == HomeworkStatus.UNREVISED || getEnumStatus() == HomeworkStatus.COMPLETE;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSubject() {
        return subject;
    }

    public String getComment() {
        return comment;
    }

    public int getId() {
        return id;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getStatus() {
        return status;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * Copies the object through Java serialization into a byte array and back, so every
     * non-transient field is duplicated, including enumStatus and isOpen; returns null if either
     * step throws.
     */
    @Deprecated
    public StudentHomeworkInfo deepClone() {
        try {
            // 将对象写到流里
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(this);
            // 从流里读出来
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            return (StudentHomeworkInfo)ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
