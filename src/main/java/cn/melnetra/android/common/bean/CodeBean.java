/*
 * Serializable holder of a single code string, exposed only through a getter.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class CodeBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
