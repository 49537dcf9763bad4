/*
 * Serializable, read-only pair of an int id and a title string.
 */
package cn.melnetra.android.common.model.v2.question;

import java.io.Serializable;

public class OwnerInfo implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
