/*
 * Serializable wrapper for a list of CatalogStatList entries under catalogList, the same element
 * type that CatalogDestribution keeps under catalogStatList.
 */
package cn.melnetra.android.common.model.entity.wrong;

import java.io.Serializable;
import java.util.List;

public class QuestionCatalog implements Serializable {
    private List<CatalogStatList> catalogList;

    public List<CatalogStatList> getCatalogList() {
        return catalogList;
    }

    public void setCatalogList(List<CatalogStatList> catalogList) {
        this.catalogList = catalogList;
    }
}
