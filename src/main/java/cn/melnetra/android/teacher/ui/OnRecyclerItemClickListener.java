/*
 * Detects taps and long presses on a RecyclerView's rows. One GestureDetectorCompat, built on the
 * RecyclerView's context, is fed every touch event that reaches this listener. Its callbacks find
 * the row under the touch point and pass that row's ViewHolder to the abstract methods that
 * subclasses implement.
 */
package cn.melnetra.android.teacher.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on a RecyclerView's rows into onItemClick and onItemLongClick with
 * the row's ViewHolder. Presses between rows are ignored.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final GestureDetectorCompat gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // The row is looked up from where the finger lifted.
                        RecyclerView.ViewHolder vh = holderAt(e);
                        if (vh != null) {
                            onItemClick(vh);
                        }
                        // Returning true marks the tap handled, including a tap that lands between
                        // rows.
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        // The row is the one under the press point when the long-press timeout
                        // fires.
                        RecyclerView.ViewHolder vh = holderAt(e);
                        if (vh != null) {
                            onItemLongClick(vh);
                        }
                    }
                });
    }

    private RecyclerView.ViewHolder holderAt(MotionEvent e) {
        // The event's x and y are relative to the RecyclerView, as findChildViewUnder expects. It
        // returns null where no row lies under the point.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector sees each event here, while returning false leaves the touch to the
        // RecyclerView and its rows. Scrolling and the rows' own clicks therefore keep working.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);
}
