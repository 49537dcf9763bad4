/*
 * Serializable wrapper for a list of CatalogStatList entries under catalogStatList;
 * QuestionCatalog holds the same element type under catalogList.
 */
package cn.melnetra.android.common.model.entity.wrong;

import java.io.Serializable;
import java.util.List;

public class CatalogDestribution implements Serializable {
    private List<CatalogStatList> catalogStatList;

    public List<CatalogStatList> getCatalogStatList() {
        return catalogStatList;
    }

    public void setCatalogStatList(List<CatalogStatList> catalogStatList) {
        this.catalogStatList = catalogStatList;
    }
}
