/*
 * Local database record, through LitePal, of a collected item for a task and a student: name, file
 * path, image URL, creation time, page text, length, orientation, a type and a pickup flag. It
 * extends LitePalSupport, so instances get save and query support from that library.
 */
package cn.melnetra.android.common.db;

import java.io.Serializable;
import org.litepal.crud.LitePalSupport;

public class EasyToCollectBean extends LitePalSupport implements Serializable {
    /**
     * Has a getter but no setter, so code here never assigns it; LitePal fills it when the row is
     * saved or loaded.
     */
    private long id;
    private String collectId;
    private String taskId;
    private String studentId;
    private String name;
    private String path;
    private String imgUrl;
    private String createTime;
    private String pageStr;
    /**
     * Stored as a long, so lengths above Integer.MAX_VALUE still fit.
     */
    private long length;
    private int orientation;
    private int type;
    private int pickupPhotography;

    public long getId() {
        return id;
    }

    /**
     * collectId, name and type can be set but have no getters in this class, so they can't be read
     * back through it.
     */
    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPageStr() {
        return pageStr;
    }

    public void setPageStr(String pageStr) {
        this.pageStr = pageStr;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPickupPhotography() {
        return pickupPhotography;
    }

    public void setPickupPhotography(int pickupPhotography) {
        this.pickupPhotography = pickupPhotography;
    }
}
