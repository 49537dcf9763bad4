package cn.melnetra.android.common.model.entity.wrong;

import java.io.Serializable;
import java.util.List;

/**
 * The accessors are named catalogStat, but they read and write the catalogStatList field.
 */
public class CatalogDestribution implements Serializable {
    private List<CatalogStatList> catalogStatList;

    public List<CatalogStatList> getCatalogStat() {
        return catalogStatList;
    }

    public void setCatalogStat(List<CatalogStatList> catalogStatList) {
        this.catalogStatList = catalogStatList;
    }
}
