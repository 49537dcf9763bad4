package cn.melnetra.android.teacher.reconstruct.video.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The arrow at the end of a video row (item_videoview): a chevron pointing right, drawn in the
 * view's bounds, that tells the row opens the video.
 */
public class ArrowMoveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ArrowMoveView(Context context) {
        this(context, null);
    }

    public ArrowMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#999999"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        path.reset();
        path.moveTo(w * 0.3f, h * 0.2f);
        path.lineTo(w * 0.7f, h * 0.5f);
        path.lineTo(w * 0.3f, h * 0.8f);
        canvas.drawPath(path, paint);
    }
}
