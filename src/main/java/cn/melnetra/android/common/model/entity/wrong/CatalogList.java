/*
 * Serializable wrapper for a list of CatalogBean entries; its field name matches
 * QuestionCatalog's, but its element type differs.
 */
package cn.melnetra.android.common.model.entity.wrong;

import java.io.Serializable;
import java.util.List;

public class CatalogList implements Serializable {
    private List<CatalogBean> catalogList;

    public List<CatalogBean> getCatalogList() {
        return catalogList;
    }

    public void setCatalogList(List<CatalogBean> catalogList) {
        this.catalogList = catalogList;
    }
}
