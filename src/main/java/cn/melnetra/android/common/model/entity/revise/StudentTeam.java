/*
 * Read-only team record: its own id, the classId of the class it belongs to, a title and its
 * student count.
 */
package cn.melnetra.android.common.model.entity.revise;

/**
 * A group of students within a class.
 */
public class StudentTeam {
    private int id;
    private int classId;
    private String title;
    private int studentCount;

    public int getId() {
        return id;
    }

    public int getClassId() {
        return classId;
    }

    public String getTitle() {
        return title;
    }

    public int getStudentCount() {
        return studentCount;
    }
}
