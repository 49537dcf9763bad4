/*
 * Serializable tree node keyed by catalogId, holding a parent id, a name and a video count. Its
 * child nodes of the same type sit in children rather than catalogs, unlike the other catalog
 * trees.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class CatalogVideoTreeBean implements Serializable {
    private String catalogId;
    private String parentId;
    private String name;
    private int videoCount;
    private List<CatalogVideoTreeBean> children;

    public String getCatalogId() {
        return catalogId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public List<CatalogVideoTreeBean> getChildren() {
        return children;
    }
}
