/*
 * Serializable, read-only summary of one homework. It holds the title, the end time as a string
 * and the class it went to. It also holds three counts: students in total, those who completed and
 * those already marked.
 */
package cn.melnetra.android.common.model.entity.homework;

import cn.melnetra.android.common.model.entity.Class;

import java.io.Serializable;

/**
 * A homework as the teacher's list shows it.
 */
public class TeacherHomeworkInfo implements Serializable {
    private int id;
    private String title;
    private String endTime;
    /**
     * Class here is the imported entity type from the entity package, not java.lang.Class.
     */
    private Class clazz;
    private int studentCount;
    private int completedCount;
    private int markedCount;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getEndTime() {
        return endTime;
    }

    public Class getClazz() {
        return clazz;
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
}
