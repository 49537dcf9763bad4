package cn.melnetra.android.common.bean;

import android.content.Context;

/** A divider line between the items of a RecyclerView list, drawn by androidx's DividerItemDecoration. */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
