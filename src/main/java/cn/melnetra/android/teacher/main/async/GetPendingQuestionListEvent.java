/*
 * Event carrying a list of SubjectWrongDetail objects; the constructor sets it and getList returns
 * the same reference.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.model.entity.wrong.SubjectWrongDetail;

import java.util.List;

public class GetPendingQuestionListEvent {
    private List<SubjectWrongDetail> list;

    public List<SubjectWrongDetail> getList() {
        return list;
    }

    public GetPendingQuestionListEvent(List<SubjectWrongDetail> list) {
        this.list = list;
    }
}
