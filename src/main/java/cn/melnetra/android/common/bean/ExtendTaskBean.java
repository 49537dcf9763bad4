/*
 * Holds an int check type together with a text info field, with plain accessors and no validation.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class ExtendTaskBean implements Serializable{

    private int checkType;
    private String info;

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
