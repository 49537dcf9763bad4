package cn.melnetra.android.teacher.mark;

/**
 * One slice of a PipeChartView: its value (a count or a percent) and its colour (a colour value,
 * not a resource id).
 */
public class ValueColorEntity {
    private int value;
    private int color;

    public ValueColorEntity(int value, int color) {
        this.value = value;
        this.color = color;
    }

    public int getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
