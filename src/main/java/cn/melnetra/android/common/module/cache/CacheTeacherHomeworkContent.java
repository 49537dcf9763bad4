/*
 * ActiveAndroid model for the TeacherHomeworkContent table, holding one persisted string per task
 * id; the unique index on taskId allows at most one row per task.
 */
package cn.melnetra.android.common.module.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "TeacherHomeworkContent")
public class CacheTeacherHomeworkContent extends Model {

    @Column(name = "taskId", index = true, unique = true)
    private int taskId;
    @Column(name = "persistData")
    private String persistData;

    public CacheTeacherHomeworkContent() {
        super();
    }

    /**
     * Builds an unsaved row; nothing reaches the table until save() is called.
     */
    public CacheTeacherHomeworkContent(int taskId, String persistData) {
        this.taskId = taskId;
        this.persistData = persistData;
    }

    public int getTaskId() {
        return this.taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getPersistData() {
        return persistData;
    }

    public void setPersistData(String persistData) {
        this.persistData = persistData;
    }
}
