/*
 * Touch listener for a DragSortListView that finds the row whose drag handle was touched and
 * starts the list's drag, either on the press or once the finger has moved past the touch slop. It
 * also serves as the list's float-view manager and dims the dragged row. It never consumes events,
 * so the list keeps scrolling and clicking normally until a drag is under way.
 */
package cn.melnetra.android.common.view.dragSortListView;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;

/**
 * 拖动排序的触摸控制：在一行的拖动手柄上按下（ON_DOWN）或按下后移动（ON_DRAG）时开始拖动。
 * 拖动中的行半透明显示。
 */
public class DragSortController implements View.OnTouchListener, DragSortListView.FloatViewManager {

    public static final int ON_DOWN = 0;
    public static final int ON_DRAG = 1;

    public static final int CLICK_REMOVE = 0;
    public static final int FLING_REMOVE = 1;

    private final DragSortListView listView;
    /**
     * The system distance a finger must move before the gesture counts as a drag rather than a
     * tap.
     */
    private final int touchSlop;
    private int dragHandleId;
    private int clickRemoveId;
    private boolean removeEnabled;
    private boolean sortEnabled = true;
    private int dragInitMode = ON_DOWN;
    private int removeMode = FLING_REMOVE;

    /**
     * The row pressed on a handle in the current gesture, or INVALID_POSITION when the press
     * missed every handle.
     */
    private int downPosition = AdapterView.INVALID_POSITION;
    private float downY;

    public DragSortController(DragSortListView dslv) {
        this.listView = dslv;
        touchSlop = ViewConfiguration.get(dslv.getContext()).getScaledTouchSlop();
    }

    public void setDragHandleId(int id) {
        dragHandleId = id;
    }

    public void setClickRemoveId(int id) {
        clickRemoveId = id;
    }

    public void setRemoveEnabled(boolean enabled) {
        removeEnabled = enabled;
    }

    public void setSortEnabled(boolean enabled) {
        sortEnabled = enabled;
    }

    public void setDragInitMode(int mode) {
        dragInitMode = mode;
    }

    public void setRemoveMode(int mode) {
        removeMode = mode;
    }

    /** 触点在第几项的拖动手柄上，不在手柄上为 INVALID_POSITION */
    private int handlePosition(MotionEvent ev) {
        // The event's coordinates are taken as coordinates within the list.
        int x = (int) ev.getX(), y = (int) ev.getY();
        int position = listView.pointToPosition(x, y);
        if (position == AdapterView.INVALID_POSITION) {
            return position;
        }
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        // A handle id of 0 makes the whole row the handle.
        View handle = dragHandleId == 0 || row == null ? row : row.findViewById(dragHandleId);
        if (handle == null) {
            return AdapterView.INVALID_POSITION;
        }
        int[] listLoc = new int[2], handleLoc = new int[2];
        listView.getLocationOnScreen(listLoc);
        handle.getLocationOnScreen(handleLoc);
        // Screen positions are turned into list-relative ones: a list at screen y 200 and a handle
        // at y 560 give top 360.
        int left = handleLoc[0] - listLoc[0], top = handleLoc[1] - listLoc[1];
        boolean inside = x >= left && x < left + handle.getWidth() && y >= top && y < top + handle.getHeight();
        return inside ? position : AdapterView.INVALID_POSITION;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // When sorting is off here or dragging is off in the list, touches pass through untouched.
        if (!sortEnabled || !listView.isDragEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPosition = handlePosition(ev);
                downY = ev.getY();
                if (dragInitMode == ON_DOWN && downPosition != AdapterView.INVALID_POSITION) {
                    listView.startDrag(downPosition);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical movement counts; for example, with a 16px slop the drag starts
                // once the finger has moved 17px up or down.
                if (dragInitMode == ON_DRAG && downPosition != AdapterView.INVALID_POSITION
                        && Math.abs(ev.getY() - downY) > touchSlop) {
                    listView.startDrag(downPosition);
                    // Cleared so that later moves in the same gesture don't start the drag again.
                    downPosition = AdapterView.INVALID_POSITION;
                }
                break;
        }
        // Returning false lets the list handle each event itself, and once a drag is running its
        // own handlers take over.
        return false;
    }

    @Override
    public void onDragFloatView(View floatView, boolean dragging) {
        floatView.setAlpha(dragging ? 0.5f : 1f);
    }
}
