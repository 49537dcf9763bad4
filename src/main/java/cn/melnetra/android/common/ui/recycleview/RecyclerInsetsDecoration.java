/*
 * Item decoration that adds the same inset on all four sides of every item.
 */
package cn.melnetra.android.common.ui.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 每一项四周留 4dp 的间隔
 */
public class RecyclerInsetsDecoration extends RecyclerView.ItemDecoration {

    private final int inset;

    public RecyclerInsetsDecoration(Context context) {
        inset = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both neighbours add their inset, so adjacent items end up 2 × inset apart, 8dp in all.
        outRect.set(inset, inset, inset, inset);
    }
}
