/*
 * Holds one page of MessageInfo items; the paging fields come from the Page superclass.
 */
package cn.melnetra.android.common.model.entity;

import java.util.List;

public class MessageList extends Page {
    List<MessageInfo> items;

    public List<MessageInfo> getItems() {
        return items;
    }

    public void setItems(List<MessageInfo> items) {
        this.items = items;
    }
}
