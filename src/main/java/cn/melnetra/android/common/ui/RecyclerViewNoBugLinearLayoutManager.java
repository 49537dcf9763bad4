/*
 * Wraps LinearLayoutManager's child layout in a catch so an inconsistent adapter state is logged
 * instead of crashing.
 */
package cn.melnetra.android.common.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 数据在刷新中途变化时，RecyclerView 布局可能抛出 IndexOutOfBoundsException
 * （Inconsistency detected）；这里吞掉它，下一次布局再按新数据排好。
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
