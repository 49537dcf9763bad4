/*
 * An AppCompatImageView subclass with no behaviour of its own; its three constructors pass
 * straight through, so it works from code or from XML with attributes and a default style.
 */
package cn.melnetra.android.capture.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 显示照片的 ImageView（{@link cn.melnetra.android.capture.ImageLoader} 往里加载图片）
 */
public class GFImageView extends AppCompatImageView {

    public GFImageView(Context context) {
        super(context);
    }

    public GFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GFImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
