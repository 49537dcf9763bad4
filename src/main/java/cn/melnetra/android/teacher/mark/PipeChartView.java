package cn.melnetra.android.teacher.mark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie chart: one slice per entry, its angle in proportion to the entry's value among all the
 * values, drawn clockwise from the top in the entries' order and colours. Nothing is drawn while
 * the values add up to 0.
 */
public class PipeChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<ValueColorEntity> data = new ArrayList<>();

    public PipeChartView(Context context) {
        super(context);
    }

    public PipeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PipeChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<ValueColorEntity> data) {
        this.data = data == null ? new ArrayList<ValueColorEntity>() : data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int total = 0;
        for (ValueColorEntity entity : data) {
            total += entity.getValue();
        }
        if (total <= 0) {
            return;
        }
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left, top, left + size, top + size);
        float start = -90;
        for (ValueColorEntity entity : data) {
            float sweep = 360f * entity.getValue() / total;
            paint.setColor(entity.getColor());
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
