/*
 * Event holding a list of WrongCountItem objects, assigned in the constructor and exposed through
 * getList.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.model.entity.teacher.WrongCountItem;

import java.util.List;

public class GetQuestionSortEvent {
    private List<WrongCountItem> list;

    public GetQuestionSortEvent(List<WrongCountItem> list) {
        this.list = list;
    }

    public List<WrongCountItem> getList() {
        return list;
    }
}
