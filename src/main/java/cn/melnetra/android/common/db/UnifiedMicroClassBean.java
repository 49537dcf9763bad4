/*
 * LitePal-backed local record of a micro-class video tied to a task and a question, with cover and
 * video URLs, a path and a gallery path, size, status and a watch count. Most fields have both a
 * getter and a setter; the last six, from creatorId to seq, can only be set, so code reading a row
 * cannot see them through this class.
 */
package cn.melnetra.android.common.db;

import java.io.Serializable;
import org.litepal.crud.LitePalSupport;

public class UnifiedMicroClassBean extends LitePalSupport implements Serializable {
    /**
     * Boxed Long rather than long, so it is null on an object that was never saved or loaded
     * instead of 0; check for null before unboxing.
     */
    private Long id;
    /**
     * Video id; the accessors are getvId and setvId, with a lower-case v after get and set, so
     * callers must use those exact names.
     */
    private String vId;
    private String taskId;
    private String questionId;
    private String coverImageUrl;
    private String videoUrl;
    private String path;
    private String galleryPath;
    private String createTime;
    private int isGallery;
    private int length;
    private int size;
    private int status;
    private int type;
    /**
     * Watch count with both accessors; this class never increments it, so callers read it, add to
     * it and set it back themselves.
     */
    private int watchedCount;
    private String creatorId;
    private String groupId;
    private String updateTime;
    private int isDelete;
    /**
     * Sits beside length, and nothing here links the two; like the other fields from creatorId on,
     * a value set here stays on the object but can't be read back through this class.
     */
    private int seconds;
    /**
     * Ordering value that can only be set; this class does not sort by it.
     */
    private int seq;

    public Long getId() {
        return id;
    }

    public String getvId() {
        return vId;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getGalleryPath() {
        return galleryPath;
    }

    public void setGalleryPath(String galleryPath) {
        this.galleryPath = galleryPath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsGallery() {
        return isGallery;
    }

    public void setIsGallery(int isGallery) {
        this.isGallery = isGallery;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWatchedCount() {
        return watchedCount;
    }

    public void setWatchedCount(int watchedCount) {
        this.watchedCount = watchedCount;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
