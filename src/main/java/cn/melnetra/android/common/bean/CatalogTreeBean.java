/*
 * Serializable tree node holding an id, its parent's id, a name and a question count, with child
 * nodes of the same type in catalogs. A tree can be walked downward through catalogs or matched by
 * parent id.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class CatalogTreeBean implements Serializable {
    private String id;
    private String parentId;
    private String name;
    private int questionCount;
    private List<CatalogTreeBean> catalogs;

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public List<CatalogTreeBean> getCatalogs() {
        return catalogs;
    }
}
