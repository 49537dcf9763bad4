/*
 * Pairs a submission state string with a display note and a color resource id, and getStatus maps
 * a string back to a constant. UNREVISED reuses DEFAULT's color and COMPLETE reuses MARKED's.
 */
package cn.melnetra.android.common.model.enumeration;

import cn.melnetra.android.common.R;

public enum HomeworkStatus {
    DEFAULT("DEFAULT", "未提交", R.color.colorDefault),
    TERMINAL("TERMINAL", "已截止", R.color.colorTerminal),
    SUBMITED("SUBMITED", "已提交", R.color.colorSubmitted),
    MARKED("MARKED", "已批改", R.color.colorMarked),
    UNREVISED("UNREVISED", "未订正", R.color.colorDefault),
    COMPLETE("COMPLETE", "已完成", R.color.colorMarked),
    ;

    String value;
    String note;
    int color;

    HomeworkStatus(String value, String note, int color) {
        this.value = value;
        this.note = note;
        this.color = color;
    }

    /**
     * The match against value is exact and case-sensitive: getStatus("MARKED") gives MARKED, while
     * getStatus("marked") or getStatus(null) gives DEFAULT.
     */
    public static HomeworkStatus getStatus(String value) {
        for (HomeworkStatus status : HomeworkStatus.values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }
        return DEFAULT;
    }

    public String getNote() {
        return note;
    }

    public String getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
