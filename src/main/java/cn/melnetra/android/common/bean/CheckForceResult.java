/*
 * Holds one int flag with a getter and a setter, and no checking.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

/**
 *  是否强制绑定手机号码
 */

public class CheckForceResult implements Serializable{

    /**
     * As an int, this field can hold values other than 0 and 1.
     */
    private int isForceBindMobile;
    public int getIsForceBindMobile() {
        return isForceBindMobile;
    }

    public void setIsForceBindMobile(int isForceBindMobile) {
        this.isForceBindMobile = isForceBindMobile;
    }
}
