/*
 * ActiveAndroid model pairing an integer business id with a persisted string, where the unique
 * index on businessId allows at most one row per id; without a @Table annotation, the table name
 * comes from the class.
 */
package cn.melnetra.android.common.module.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

public class DbCache extends Model {

    @Column(name = "businessId", index = true, unique = true)
    private int businessId;
    @Column(name = "persistData")
    private String persistData;

    public DbCache() {
        super();
    }

    /**
     * Creates an unsaved instance; nothing is written until save() is called.
     */
    public DbCache(int businessId, String persistData) {
        this.businessId = businessId;
        this.persistData = persistData;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getPersistData() {
        return persistData;
    }

    public void setPersistData(String persistData) {
        this.persistData = persistData;
    }
}
