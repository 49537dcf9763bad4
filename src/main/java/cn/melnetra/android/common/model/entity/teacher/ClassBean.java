/*
 * Serializable, read-only class label made of two strings: a grade and a class name.
 */
package cn.melnetra.android.common.model.entity.teacher;

import java.io.Serializable;

public class ClassBean implements Serializable {
    private String grade;
    private String name;

    public String getGrade() {
        return grade;
    }

    public String getName() {
        return name;
    }
}
