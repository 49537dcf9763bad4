/*
 * Serializable class group with id, name, a student count and a list of StudentBean entries; the
 * count is its own field and is not computed from the list.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class Classmate implements Serializable {
    private String id;
    private String name;
    private int studentCount;
    private List<StudentBean> classmate;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public List<StudentBean> getClassmate() {
        return classmate;
    }
}
