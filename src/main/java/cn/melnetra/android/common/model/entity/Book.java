/*
 * Read-only book reference with an int id, a title and a type kept as text; Serializable, so it
 * can travel in an Intent or a Bundle.
 */
package cn.melnetra.android.common.model.entity;

import java.io.Serializable;

public class Book implements Serializable {
    private int id;
    private String title;
    private String type;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
