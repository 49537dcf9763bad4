/*
 * Serializable holder of one name string with only a getter.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class KnowleageBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
