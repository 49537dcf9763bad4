/*
 * One page of wrong-question items: paging state comes from Page, and the ReviseQuestionItem list
 * is null until setItems runs.
 */
package cn.melnetra.android.common.model.v2.revise;

import cn.melnetra.android.common.model.entity.Page;

import java.io.Serializable;
import java.util.ArrayList;

public class WrongList extends Page implements Serializable {
    ArrayList<ReviseQuestionItem> items;

    public ArrayList<ReviseQuestionItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<ReviseQuestionItem> items) {
        this.items = items;
    }
}
