/*
 * Relative layout that takes every touch away from its children once it has a click listener.
 */
package cn.melnetra.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 题目内容的容器：拦下子视图（如显示题目的 WebView）的触摸，整块只响应自己的点击
 */
public class JLRelativeLayout extends RelativeLayout {

    public JLRelativeLayout(Context context) {
        super(context);
    }

    public JLRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JLRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting from ACTION_DOWN onward means the children never receive the gesture and
        // this layout's own click handling runs; without a listener, touches reach the children as
        // usual.
        return hasOnClickListeners() || super.onInterceptTouchEvent(ev);
    }
}
