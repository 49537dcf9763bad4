/*
 * An ActiveAndroid row stores a persisted data string for one student, task and question. It is
 * saved in the SQL table AnswerMarkQuestion, whose name differs from the class name.
 */
package cn.melnetra.android.common.module.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "AnswerMarkQuestion")
public class CacheStudentAnswerMark extends Model {
    public CacheStudentAnswerMark() {
        super();
    }

    /**
     * The argument order is student, task, question, data; after construction only persistData has
     * a setter.
     */
    public CacheStudentAnswerMark(int studenId, int taskId, int questionId, String persistData) {
        super();
        this.questionId = questionId;
        this.taskId = taskId;
        this.studentId = studenId;
        this.persistData = persistData;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getPersistData() {
        return persistData;
    }

    public void setPersistData(String persistData) {
        this.persistData = persistData;
    }
    /**
     * The three ids are indexed separately and no column is unique, so several rows can share the
     * same triple.
     */
    @Column(name = "taskId", index = true)
    private int taskId;
    @Column(name = "studentId", index = true)
    private int studentId;
    @Column(name = "questionId", index = true)
    private int questionId;
    @Column(name = "persistData")
    private String persistData;

}
