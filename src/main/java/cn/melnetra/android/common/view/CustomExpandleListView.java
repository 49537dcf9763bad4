/*
 * Expandable list that measures its height to fit every row, so an outer scroll container does the
 * scrolling.
 */
package cn.melnetra.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 在滚动视图里全部展开（不自己滚动）的 ExpandableListView
 */
public class CustomExpandleListView extends ExpandableListView {

    public CustomExpandleListView(Context context) {
        super(context);
    }

    public CustomExpandleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomExpandleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A spec size must fit below the two mode bits, so MAX_VALUE >> 2 is the largest usable
        // size, and AT_MOST with it lets the list take its full content height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
