/*
 * Carries a single int end flag, held as an int rather than a boolean.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

/**
 *  任务是否结题
 */

public class CheckIsEndBean implements Serializable{

    private int isEnd;

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }
}
