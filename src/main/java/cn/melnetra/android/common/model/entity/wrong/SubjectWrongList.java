/*
 * Wraps a list of ReviseItem records in a Serializable holder, storing and returning the list by
 * reference without copying.
 */
package cn.melnetra.android.common.model.entity.wrong;

import java.io.Serializable;
import java.util.List;

public class SubjectWrongList implements Serializable {

    private List<ReviseItem> items;

    public List<ReviseItem> getItems() {
        return items;
    }

    public void setItems(List<ReviseItem> items) {
        this.items = items;
    }

}
