/*
 * Event carrying a list of CatalogBean objects, assigned by the constructor and exposed through
 * getList.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.model.entity.wrong.CatalogBean;

import java.util.List;

public class PullKnowledgePointListEvent {
    private List<CatalogBean> list;

    public PullKnowledgePointListEvent(List<CatalogBean> list) {
        this.list = list;
    }

    public List<CatalogBean> getList() {
        return list;
    }
}
