/*
 * Holds one list of TaskQuestionBean items; the setter keeps the given list itself and the getter
 * returns it, null until set.
 */
package cn.melnetra.android.common.model.entity.homework;

import java.io.Serializable;
import java.util.List;

/**
 *description：讲评稿解析bean
 */

public class TaskQuestionList implements Serializable {

    private List<TaskQuestionBean> items;

    public List<TaskQuestionBean> getItems() {
        return items;
    }

    public void setItems(List<TaskQuestionBean> items) {
        this.items = items;
    }
}
