/*
 * Wraps a list of WrongTag, fixed at construction and returned by reference.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.model.domain.WrongTag;

import java.util.List;

public class GetWrongStatByLabelEvent {

    private List<WrongTag> list;

    public GetWrongStatByLabelEvent(List<WrongTag> list) {
        this.list = list;
    }

    public List<WrongTag> getList() {
        return list;
    }

}
