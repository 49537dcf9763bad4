/*
 * Turns touches on a RecyclerView into item taps and long presses by finding the child view under
 * the touch point and its adapter position. Each intercepted event goes to a GestureDetector. When
 * a single tap completes, onInterceptTouchEvent calls onItemClick, and its return value decides
 * whether the touch is intercepted. Long presses are reported from the detector's own callback.
 */
package cn.melnetra.android.audio;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的单击与长按：按触点找到那一项，交给 {@link OnItemClickListener}
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        /**
         * Returning true makes onInterceptTouchEvent intercept the touch, so the RecyclerView's
         * child views stop receiving it.
         */
        boolean onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Reporting each single tap-up as handled is what lets onInterceptTouchEvent
                // recognise a tap.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerItemClickListener.this.listener != null) {
                    RecyclerItemClickListener.this.listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The detector is fed only while a child lies under the touch. The position passed on can
        // be RecyclerView.NO_POSITION (-1) for a child that is being removed.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            return listener.onItemClick(child, view.getChildAdapterPosition(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
