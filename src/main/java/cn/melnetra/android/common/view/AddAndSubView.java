/*
 * Builds a horizontal minus, number and plus row in code and keeps num inside MIN..MAX when the
 * buttons change it. Each accepted button press updates the text first and then notifies the
 * listener. setNum sets any value directly, with no range check and no callback, so it can restore
 * a value without triggering the listener.
 */
package cn.melnetra.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选项个数的加减器：[-] 数字 [+]，范围 1 到 10（选项字母 A 到 J）
 */
public class AddAndSubView extends LinearLayout {

    public interface OnNumChangeListener {
        void onNumChange(View view, int num);
    }

    private static final int MIN = 1;
    private static final int MAX = 10;

    private final TextView numText;
    /**
     * Starts at MIN, so a fresh view shows 1.
     */
    private int num = MIN;
    private OnNumChangeListener onNumChangeListener;

    public AddAndSubView(Context context) {
        this(context, null);
    }

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button sub = new Button(context);
        sub.setText("-");
        numText = new TextView(context);
        numText.setGravity(Gravity.CENTER);
        // A width of two ems keeps the row from shifting when the number grows from 9 to 10.
        numText.setMinEms(2);
        Button add = new Button(context);
        add.setText("+");
        addView(sub);
        addView(numText);
        addView(add);
        sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                change(num - 1);
            }
        });
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                change(num + 1);
            }
        });
        numText.setText(String.valueOf(num));
    }

    /**
     * A step outside the range is dropped silently: at 10 a plus press calls change(11), and
     * neither the text nor the listener is touched.
     */
    private void change(int value) {
        if (value < MIN || value > MAX) {
            return;
        }
        setNum(value);
        if (onNumChangeListener != null) {
            onNumChangeListener.onNumChange(this, num);
        }
    }

    public void setNum(int num) {
        this.num = num;
        numText.setText(String.valueOf(num));
    }

    public int getNum() {
        return num;
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        this.onNumChangeListener = listener;
    }
}
