/*
 * RecyclerView that catches index errors thrown while handling touch, so a touch arriving in the
 * middle of a data update is dropped with a printed stack trace instead of ending the app.
 */
package cn.melnetra.android.common.ui.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在可滚动的父视图里的 RecyclerView：数据刷新中途的触摸越界（IndexOutOfBounds）不让应用崩溃
 */
public class HotFixRecyclerView extends RecyclerView {

    public HotFixRecyclerView(Context context) {
        super(context);
    }

    public HotFixRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotFixRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        try {
            return super.onTouchEvent(e);
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
            // Returning false reports the event as not consumed.
            return false;
        }
    }
}
