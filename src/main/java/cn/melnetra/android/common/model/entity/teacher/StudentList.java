/*
 * Serializable wrapper around one list of StudentBean, stored and returned as the same instance
 * the caller passed, and null until set.
 */
package cn.melnetra.android.common.model.entity.teacher;

import cn.melnetra.android.common.bean.StudentBean;

import java.io.Serializable;
import java.util.List;

public class StudentList implements Serializable {
    private List<StudentBean> items;

    public List<StudentBean> getItems() {
        return items;
    }

    public void setItems(List<StudentBean> items) {
        this.items = items;
    }
}
