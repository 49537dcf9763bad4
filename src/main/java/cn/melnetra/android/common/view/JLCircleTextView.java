/*
 * Text view that draws a filled circle in its background color behind its text.
 */
package cn.melnetra.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆形底色的文字（图例色块）：背景色画成圆
 */
public class JLCircleTextView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public JLCircleTextView(Context context) {
        super(context);
    }

    public JLCircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JLCircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The color goes only into the paint and not into the view's real background, so no rectangle
     * is drawn.
     */
    @Override
    public void setBackgroundColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn before super.onDraw so the text lies on top; for example, a 40x30
        // view gets a circle of radius 15 centered at 20,15.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        super.onDraw(canvas);
    }
}
