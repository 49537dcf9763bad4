/*
 * Serializable pair of an int id and a name, with getters only.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class GradeInfo implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
