/*
 * Serializable, read-only holder of a book's id, name, cover URL and integer type; it has only
 * getters.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class BookInfoBean implements Serializable {
    private String id;
    private String name;
    private String coverUrl;
    private int type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getType() {
        return type;
    }
}
