/*
 * Pairs each homework category string with a display note, and getType maps a string back to a
 * constant.
 */
package cn.melnetra.android.common.model.enumeration;

public enum HomeworkType {
    DAILY("DAILY", "日常作业"),
    STAGE("STAGE", "阶段练习"),
    MISTAKE("MISTAKE", "错题重做"),
    RECOMMEND("RECOMMEND", "推荐练习");

    String value;
    String note;

    HomeworkType(String value, String note) {
        this.value = value;
        this.note = note;
    }

    /**
     * Any null or unmatched value defaults to DAILY instead of returning null.
     */
    public static HomeworkType getType(String value) {
        for (HomeworkType type : HomeworkType.values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return DAILY;
    }
}
