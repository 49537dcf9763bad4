// Stand-in for PhotoView's com.bm.library.PhotoView (not served by any registry): an ImageView that,
// once enable()d, zooms its picture between 1x and 4x with a pinch.
package com.bm.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class PhotoView extends ImageView {

    private ScaleGestureDetector zoom;
    private float scale = 1f;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        zoom = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                // This stub scales the whole view, not the picture inside it. The library pans and
                // zooms the picture through the image matrix.
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoom != null) {
            zoom.onTouchEvent(event);
            if (zoom.isInProgress()) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
