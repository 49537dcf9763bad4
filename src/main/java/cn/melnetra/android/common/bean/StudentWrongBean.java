/*
 * Serializable pairing of a SimpleStudentBean with two ints, amount and total, all read-only. The
 * class computes no ratio between the two ints.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class StudentWrongBean implements Serializable {
    private SimpleStudentBean studentInfo;
    private int amount;
    private int total;

    public SimpleStudentBean getStudentInfo() {
        return studentInfo;
    }

    public int getAmount() {
        return amount;
    }

    public int getTotal() {
        return total;
    }
}
