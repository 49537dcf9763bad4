/*
 * Read-only year and month pair; nothing here checks that month lies in any range.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class TimeBean implements Serializable {
    private int year;
    private int month;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
