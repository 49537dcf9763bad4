/*
 * Event that carries a list of DingQuestionItem objects, set once in the constructor and read back
 * through getList.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.model.entity.teacher.DingQuestionItem;

import java.util.List;

public class GetDingQuestionEvent {
    private List<DingQuestionItem> list;

    public GetDingQuestionEvent(List<DingQuestionItem> list) {
        this.list = list;
    }

    public List<DingQuestionItem> getList() {
        return list;
    }
}
