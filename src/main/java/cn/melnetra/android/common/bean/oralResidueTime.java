/*
 * Holds a single residueTime value as a string, stored and returned without parsing.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class oralResidueTime implements Serializable {
    private String residueTime;

    public String getResidueTime() {
        return residueTime;
    }

    public void setResidueTime(String residueTime) {
        this.residueTime = residueTime;
    }
}
