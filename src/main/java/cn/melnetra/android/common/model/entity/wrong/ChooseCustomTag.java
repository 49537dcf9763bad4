/*
 * Serializable wrapper for a list of ChooseTag entries under items, null until set.
 */
package cn.melnetra.android.common.model.entity.wrong;

import java.io.Serializable;
import java.util.List;

public class ChooseCustomTag implements Serializable {
    private List<ChooseTag> items;

    public List<ChooseTag> getItems() {
        return items;
    }

    public void setItems(List<ChooseTag> items) {
        this.items = items;
    }
}
