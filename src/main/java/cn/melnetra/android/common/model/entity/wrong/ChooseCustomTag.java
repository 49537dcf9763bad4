package cn.melnetra.android.common.model.entity.wrong;

import java.io.Serializable;
import java.util.List;

public class ChooseCustomTag implements Serializable {
    private List<ChooseTag> items;

    /**
     * getItem and setItem, despite the singular name, read and write the whole items list.
     */
    public List<ChooseTag> getItem() {
        return items;
    }

    public void setItem(List<ChooseTag> item) {
        this.items = item;
    }
}
