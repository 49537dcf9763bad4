/*
 * Pairs an untyped payload with an int type code, readable only through getters.
 */
package cn.melnetra.android.teacher.reconstruct.collect.bean;

public class RecycleViewItemData {
    private Object t;
    private int dataType;

    public Object getT() {
        return t;
    }

    public int getDataType() {
        return dataType;
    }
}
