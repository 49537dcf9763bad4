/*
 * Serializable holder of one name string, embedded in TaskInfoBean as its group.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class GroupBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
