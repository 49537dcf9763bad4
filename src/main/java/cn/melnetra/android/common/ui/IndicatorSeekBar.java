/*
 * Seek bar that draws a score label above its thumb; the text is built from the progress, the max
 * and two mode flags, and onDraw places it at the thumb's x position inside the top padding
 * reserved by the constructor.
 */
package cn.melnetra.android.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import cn.melnetra.android.common.util.Util;

/**
 * 在滑块上方显示分数的打分条。
 * <p>
 * 拆分给分时显示得分（进度即得分）；否则进度为满分减去扣分，显示扣分。
 * 支持半分时每格为半分。
 */
public class IndicatorSeekBar extends AppCompatSeekBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean supportHalfScore;
    private boolean separableType;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(13 * density);
        textPaint.setColor(0xFFFF5252);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // A top padding of at least 22dp leaves room above the track for the label.
        setPadding(getPaddingLeft(), Math.max(getPaddingTop(), (int) (22 * density)), getPaddingRight(), getPaddingBottom());
    }

    public void setSupportHalfScore(boolean supportHalfScore) {
        this.supportHalfScore = supportHalfScore;
        // Redraws so the label reflects the new mode at once.
        invalidate();
    }

    public void setSeparableType(boolean separableType) {
        this.separableType = separableType;
        invalidate();
    }

    /** 滑块上方的文字，如 "3.5分" 或 "-2分" */
    private String getIndicatorText() {
        // Example: max 10, progress 7; separable gives 7 steps, otherwise 10 - 7 = 3 steps, which
        // with half scores become 1.5.
        int steps = separableType ? getProgress() : getMax() - getProgress();
        String value = Util.doubleTrans(supportHalfScore ? steps / 2.0 : steps);
        return (separableType ? "" : "-") + value + "分";
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // x follows the progress fraction of the padded width: width 300, padding 20 on each side,
        // max 10, progress 5 gives 20 + 130 = 150; max 0 keeps x at the left padding.
        float x = getPaddingLeft() + (getMax() == 0 ? 0 : available * getProgress() / (float) getMax());
        // The baseline sits descent plus 4px above the top padding, so the lowest pixels of the
        // text stay just above the track area.
        canvas.drawText(getIndicatorText(), x, getPaddingTop() - textPaint.descent() - 4, textPaint);
    }
}
