/*
 * Serializable wrapper around one list of TeacherHomework, returned as the same instance that was
 * set, or null before that.
 */
package cn.melnetra.android.common.model.entity.teacher;

import java.io.Serializable;
import java.util.List;

public class TeacherHomeworkList implements Serializable {
    private List<TeacherHomework> items;

    public List<TeacherHomework> getItems() {
        return items;
    }

    public void setItems(List<TeacherHomework> items) {
        this.items = items;
    }
}
