/*
 * An ActiveAndroid row caches one answer, keyed by student, task, question and index, carrying
 * text, an images string, an update time and a retry count. The ids come from the constructor and
 * are read through getters. The other values are set through setters before save().
 */
package cn.melnetra.android.common.module.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(name = "CacheAnswer")
public class CacheAnswer extends Model {
    public CacheAnswer() {
        super();
    }

    /**
     * The first argument is stored as studentId; the argument order is student, task, question,
     * index.
     */
    public CacheAnswer(int studenId, int taskId, int questionId, int index) {
        super();
        this.studentId = studenId;
        this.taskId = taskId;
        this.questionId = questionId;
        this.index = index;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getStudentId() {
        return studentId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getIndex() {
        return index;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;

    }

    @Column(name = "text")
    @Expose(deserialize = false, serialize = false)
    private String text;
    @Column(name = "images")
    @Expose(deserialize = false, serialize = false)
    private String images;
    @Column(name = "taskId", index = true)
    private int taskId;
    @Column(name = "studentId", index = true)
    private int studentId;
    @Column(name = "updateTime", index = true)
    private long updateTime;
    @Column(name = "retryCount", index = true)
    private int retryCount;
    @Column(name = "questionId", index = true)
    private int questionId;
    /**
     * The table column is named indax, so raw SQL queries must use that name.
     */
    @Column(name = "indax", index = true)
    private int index;

    public void setImages(String images) {
        this.images = images;
    }

    public String getImages() {
        return images;
    }

    public void setText(String text) {
        this.text = text;
    }


}
