package cn.melnetra.android.teacher.reconstruct.collect.bean;

import java.io.Serializable;

public class RecycleViewItemData implements Serializable {
    private Object t;
    private int dataType;

    public Object getT() {
        return t;
    }

    public int getDataType() {
        return dataType;
    }
}
