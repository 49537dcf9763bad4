/*
 * Maps a deadline state string to ENABLED or DISABLED, each with a display note.
 */
package cn.melnetra.android.common.model.enumeration;

public enum HomeworkEnable {
    ENABLED("ENABLED", "未截止"),
    DISABLED("DISABLED", "已截止");

    String value;
    String note;

    HomeworkEnable(String value, String note) {
        this.value = value;
        this.note = note;
    }

    /**
     * The match is exact and case-sensitive, and a null or unmatched value falls through to
     * ENABLED rather than null.
     */
    public static HomeworkEnable getStatus(String value) {
        for (HomeworkEnable status : HomeworkEnable.values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }
        return ENABLED;
    }
}
