/*
 * Serializable holder of one id string, readable only.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class LikeResultBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
