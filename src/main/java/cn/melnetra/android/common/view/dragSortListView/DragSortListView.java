/*
 * ListView that runs one drag at a time. startDrag records the start row and marks its view, touch
 * moves update the target row and scroll near the edges, and lifting the finger reports from and
 * to to the DropListener. The list never moves rows or data itself, so the listener must reorder
 * the adapter data and refresh. A cancelled gesture ends the drag without a drop.
 */
package cn.melnetra.android.common.view.dragSortListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 可拖动排序的 ListView：控制器（{@link DragSortController}）在按下拖动手柄时开始拖动，
 * 手指抬起时把起止位置交给 {@link DropListener}，由它调整数据。
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    /** 被拖动的那一行在拖动开始和结束时的样子 */
    public interface FloatViewManager {
        void onDragFloatView(View floatView, boolean dragging);
    }

    private DropListener dropListener;
    private FloatViewManager floatViewManager;
    private boolean dragEnabled = true;
    /**
     * True from startDrag until the gesture ends, and while it is true every touch goes to
     * onTouchEvent below.
     */
    private boolean dragging;
    private int from;
    private int to;
    private View floatView;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    public void setFloatViewManager(FloatViewManager floatViewManager) {
        this.floatViewManager = floatViewManager;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /**
     * 开始拖动显示中的第 position 项
     */
    public boolean startDrag(int position) {
        // A second start during a drag, or a start while dragging is off, is refused and returns
        // false.
        if (!dragEnabled || dragging || position == INVALID_POSITION) {
            return false;
        }
        dragging = true;
        from = to = position;
        // Only visible rows have a child view; otherwise floatView is null and nothing is marked,
        // but the drop is still reported.
        floatView = getChildAt(position - getFirstVisiblePosition());
        if (floatViewManager != null && floatView != null) {
            floatViewManager.onDragFloatView(floatView, true);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting keeps the child rows from taking the moves once a drag is running.
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION) {
                    // Moves over gaps between rows keep the last target row.
                    to = position;
                }
                // The top and bottom eighths scroll the list by a tenth of its height: in an 800px
                // list, touching the top 100px scrolls up by 80px.
                if (ev.getY() < getHeight() / 8f) {
                    smoothScrollBy(-getHeight() / 10, 50);
                } else if (ev.getY() > getHeight() * 7 / 8f) {
                    smoothScrollBy(getHeight() / 10, 50);
                }
                break;
            case MotionEvent.ACTION_UP:
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag(false);
                break;
        }
        // Every event is consumed while dragging, so the list neither scrolls with the finger nor
        // fires item clicks.
        return true;
    }

    private void stopDrag(boolean drop) {
        dragging = false;
        if (floatViewManager != null && floatView != null) {
            floatViewManager.onDragFloatView(floatView, false);
        }
        floatView = null;
        // No drop is reported when the row ends where it started.
        if (drop && dropListener != null && from != to) {
            dropListener.drop(from, to);
        }
    }
}
