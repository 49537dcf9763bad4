/*
 * Serializable bean grouping a TeacherTask with a SchoolBean and a ClassBean; all three types come
 * from this same package, as nothing is imported.
 */
package cn.melnetra.android.common.model.entity.teacher;

import java.io.Serializable;

public class TeacherHomework implements Serializable {
    private TeacherTask task;
    private SchoolBean school;
    /**
     * Accessors follow this spelling as getSclass/setSclass; class itself is a reserved word in
     * Java and cannot name a field.
     */
    private ClassBean sclass;

    public SchoolBean getSchool() {
        return school;
    }

    public void setSchool(SchoolBean school) {
        this.school = school;
    }

    public ClassBean getSclass() {
        return sclass;
    }

    public void setSclass(ClassBean sclass) {
        this.sclass = sclass;
    }

    public TeacherTask getTask() {
        return task;
    }

    public void setTask(TeacherTask task) {
        this.task = task;
    }
}
