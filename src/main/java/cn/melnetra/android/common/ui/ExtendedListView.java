/*
 * ListView that passes the last item to a registered listener once that item becomes visible; it
 * installs its own scroll listener in the constructor and remembers the item count it last
 * reported, so each list length is reported once.
 */
package cn.melnetra.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚到最后一项时通知加载更多的 ListView
 */
public class ExtendedListView extends ListView {

    public interface OnEndOfListListener {
        /** @param obj 最后一项 */
        void onEndOfList(Object obj);
    }

    private OnEndOfListListener onEndOfListListener;
    /**
     * Starts at -1 so the first non-empty list that reaches its end is reported.
     */
    private int lastNotifiedCount = -1;

    public ExtendedListView(Context context) {
        this(context, null);
    }

    public ExtendedListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public ExtendedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ListView holds a single scroll listener, so calling setOnScrollListener later replaces
        // this one and the end-of-list reports stop.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 每个长度只通知一次，数据追加后才会再次通知
                if (onEndOfListListener != null && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != lastNotifiedCount) {
                    // Example: 20 items, first visible 15, 5 visible: 15 + 5 >= 20, so the item at
                    // position 19 is passed on.
                    lastNotifiedCount = totalItemCount;
                    onEndOfListListener.onEndOfList(getItemAtPosition(totalItemCount - 1));
                }
            }
        });
    }

    public void setOnEndOfListListener(OnEndOfListListener listener) {
        this.onEndOfListListener = listener;
    }
}
