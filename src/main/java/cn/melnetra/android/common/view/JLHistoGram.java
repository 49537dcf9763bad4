/*
 * Bar chart driven by four setters: count sets the number of equal-width slots, list the bar
 * values, max the value of a full-height bar, and textList the labels. The setters only store
 * values and never redraw, so invalidate or a layout pass is needed after changing them.
 */
package cn.melnetra.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题分布的柱状图：每根柱高按 数值/最大值，柱上写数值，柱下写名称
 */
public class JLHistoGram extends View {

    private int max;
    private int count;
    private List<Integer> list = new ArrayList<>();
    private List<String> textList = new ArrayList<>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public JLHistoGram(Context context) {
        this(context, null);
    }

    public JLHistoGram(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(0xFF4A90E2);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<Integer> list) {
        this.list = list;
    }

    public void setTextList(List<String> textList) {
        this.textList = textList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        // One text line of height is reserved above the chart for the value labels and one below
        // it for the names.
        float textHeight = textPaint.getTextSize() * 1.5f;
        float slot = (float) getWidth() / count;
        float chartHeight = getHeight() - 2 * textHeight;
        // Bars are drawn for the smaller of count and the list size, and extra values are ignored.
        for (int i = 0; i < count && i < list.size(); i++) {
            int value = list.get(i);
            // With max 0 every bar is flat instead of infinitely tall; for example, a chart height
            // of 234 with value 5 and max 10 gives a 117px bar.
            float barHeight = max == 0 ? 0 : chartHeight * value / max;
            // Each bar is half a slot wide and centered in its slot: a width of 600 with count 4
            // gives 150px slots, and the first bar runs from 37.5 to 112.5.
            float left = slot * i + slot / 4;
            float bottom = getHeight() - textHeight;
            canvas.drawRect(left, bottom - barHeight, left + slot / 2, bottom, barPaint);
            canvas.drawText(String.valueOf(value), slot * i + slot / 2, bottom - barHeight - 4, textPaint);
            if (textList != null && i < textList.size()) {
                // The baseline sits one descent above the bottom edge, so letters that hang below
                // the line stay inside the view.
                canvas.drawText(textList.get(i), slot * i + slot / 2, getHeight() - textPaint.descent(), textPaint);
            }
        }
    }
}
