/*
 * Serializable id and key pair. Both values can be set, but this class has no getters for them.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class ObjectiveBean implements Serializable {
    private String id;
    private String key;

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
