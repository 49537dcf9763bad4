/*
 * Wraps a list of WrongSection passed to the constructor; the getter returns that same list
 * reference.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.model.domain.WrongSection;

import java.util.List;

// 单科， 节， 列表
public class GetWrongBySectionEvent {

    private List<WrongSection> list;

    public GetWrongBySectionEvent(List<WrongSection> list) {
        this.list = list;
    }

    public List<WrongSection> getList() {
        return list;
    }
}
