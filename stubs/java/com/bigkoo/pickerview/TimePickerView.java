// Stand-in for Android-PickerView's com.bigkoo.pickerview.TimePickerView (not served by any
// registry): a dialog at the bottom of the screen with a wheel for each field of its Type (year,
// month, day, hour, minute; or hour, minute, second) that reports the picked date, and for
// HOUR_MIN_SECONDS the picked duration in seconds, when "确定" is pressed.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOUR_MIN_SECONDS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public interface OnTimeOralSecondsListener {
        void onTimeralSeconds(int seconds);
    }

    public interface OnTimeShowListener {
        void onTimeralIsShow(boolean isShow);
    }

    private static final int[] ALL = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final int[] YEAR_MONTH_DAY = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};
    private static final int[] HOUR_MIN_SECONDS = {Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Dialog dialog;
    private final int[] fields;
    private final NumberPicker[] wheels;
    private final Calendar calendar = Calendar.getInstance();
    private OnTimeSelectListener onTimeSelectListener;
    private OnTimeOralSecondsListener onTimeOralSecondsListener;
    private OnTimeShowListener onTimeShowListener;

    public TimePickerView(Context context, Type type) {
        fields = type == Type.ALL ? ALL : type == Type.YEAR_MONTH_DAY ? YEAR_MONTH_DAY : HOUR_MIN_SECONDS;
        wheels = new NumberPicker[fields.length];

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < fields.length; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> fitDays());
            row.addView(wheels[i]);
            TextView unit = new TextView(context);
            unit.setText(unit(fields[i]));
            row.addView(unit);
        }
        wheels[0].setMinValue(fields[0] == Calendar.YEAR ? 1900 : 0);
        wheels[0].setMaxValue(fields[0] == Calendar.YEAR ? 2100 : 23);
        for (int i = 1; i < fields.length; i++) {
            wheels[i].setMinValue(fields[i] == Calendar.DAY_OF_MONTH || fields[i] == Calendar.MONTH ? 1 : 0);
            wheels[i].setMaxValue(fields[i] == Calendar.MONTH ? 12 : fields[i] == Calendar.DAY_OF_MONTH ? 31
                    : fields[i] == Calendar.HOUR_OF_DAY ? 23 : 59);
        }

        Button cancel = new Button(context);
        cancel.setText("取消");
        Button submit = new Button(context);
        submit.setText("确定");
        LinearLayout bar = new LinearLayout(context);
        bar.addView(cancel);
        View gap = new View(context);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(bar);
        content.addView(row);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnDismissListener(d -> {
            if (onTimeShowListener != null) {
                onTimeShowListener.onTimeralIsShow(false);
            }
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            pick();
        });
        setTime(null);
    }

    /** Sets the wheels to date (now, when null). */
    public void setTime(Date date) {
        calendar.setTime(date == null ? new Date() : date);
        if (fields != HOUR_MIN_SECONDS) {
            wheels[2].setMaxValue(31);
        }
        for (int i = 0; i < fields.length; i++) {
            wheels[i].setValue(calendar.get(fields[i]) + (fields[i] == Calendar.MONTH ? 1 : 0));
        }
        fitDays();
    }

    public void show() {
        dialog.show();
        if (onTimeShowListener != null) {
            onTimeShowListener.onTimeralIsShow(true);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        onTimeSelectListener = listener;
    }

    public void setOnTimeOralSecondsListener(OnTimeOralSecondsListener listener) {
        onTimeOralSecondsListener = listener;
    }

    public void setOnTimeShowListener(OnTimeShowListener listener) {
        onTimeShowListener = listener;
    }

    private void pick() {
        fitDays();
        int seconds = 0;
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < fields.length; i++) {
            int value = wheels[i].getValue();
            if (fields[i] == Calendar.MONTH) {
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                value -= 1;
            }
            calendar.set(fields[i], value);
            seconds = seconds * 60 + value;
        }
        if (onTimeSelectListener != null) {
            onTimeSelectListener.onTimeSelect(calendar.getTime());
        }
        if (fields == HOUR_MIN_SECONDS && onTimeOralSecondsListener != null) {
            onTimeOralSecondsListener.onTimeralSeconds(seconds);
        }
    }

    /** Limits the day wheel to the days of the picked month. */
    private void fitDays() {
        if (fields != HOUR_MIN_SECONDS) {
            Calendar month = Calendar.getInstance();
            month.clear();
            month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
            wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    private static String unit(int field) {
        switch (field) {
            case Calendar.YEAR:
                return "年";
            case Calendar.MONTH:
                return "月";
            case Calendar.DAY_OF_MONTH:
                return "日";
            case Calendar.HOUR_OF_DAY:
                return "时";
            case Calendar.MINUTE:
                return "分";
            default:
                return "秒";
        }
    }
}
