/*
 * Read-only pair of int flags, isExist and isRight; an instance that was never filled reports 0
 * for both.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class TypicalResult implements Serializable {
    private int isExist;
    private int isRight;

    public int getIsExist() {
        return isExist;
    }

    public int getIsRight() {
        return isRight;
    }
}
