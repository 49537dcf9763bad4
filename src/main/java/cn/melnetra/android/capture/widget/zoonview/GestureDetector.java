/*
 * Touch-gesture contract that takes MotionEvents, reports whether a scale or drag is in progress,
 * and passes recognised gestures to an OnGestureListener.
 */
package cn.melnetra.android.capture.widget.zoonview;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
