/*
 * Serializable holder of a single read-only school title string.
 */
package cn.melnetra.android.common.model.entity.teacher;

import java.io.Serializable;

public class SchoolBean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
