/*
 * Maps subject codes such as GS001 to a display label and a drawable resource id for subject
 * lists. getSubject scans every constant for a code and returns GS099 when nothing matches, so
 * callers never get null. Some constants share a drawable (GS003 and GS012, GS014 and GS015), so
 * the drawable alone does not identify a subject.
 */
package cn.melnetra.android.common.model.enumeration;

import cn.melnetra.android.common.R;

public enum EnumSubject {
    GS001("GS001", "语文", R.drawable.icon_language_main_list),
    GS002("GS002", "数学", R.drawable.icon_math_main_list),
    GS003("GS003", "物理", R.drawable.icon_science_main_list),
    GS004("GS004", "化学", R.drawable.icon_chemistry_main_list),
    GS005("GS005", "政治", R.drawable.icon_politics_main_list),
    GS006("GS006", "历史", R.drawable.icon_history_main_list),
    GS007("GS007", "地理", R.drawable.icon_geography_main_list),
    GS008("GS008", "生物", R.drawable.icon_biology_main_list),
    GS009("GS009", "英语", R.drawable.icon_english_main_list),
    GS010("GS010", "日语", R.drawable.icon_japanese_main_list),
    GS011("GS011", "俄语", R.drawable.icon_russian_main_list),
    GS012("GS012", "自然", R.drawable.icon_science_main_list),
    GS013("GS013", "音乐", R.drawable.icon_music_main_list),
    GS014("GS014", "体育", R.drawable.icon_art_main_list),
    GS015("GS015", "美术", R.drawable.icon_art_main_list),
    GS016("GS016", "示例", R.drawable.icon_demo_main_list),
    GS017("GS017", "思想品德", R.drawable.icon_think_main_list),
    GS018("GS018", "信息技术", R.drawable.icon_it_main_list),
    GS099("GS099", "学科", R.drawable.icon_demo_main_list);


    String code;
    String name;
    int mainDrawableRes;

    EnumSubject(String code, String name, int mainDrawableRes) {
        this.code = code;
        this.name = name;
        this.mainDrawableRes = mainDrawableRes;
    }

    /**
     * Compares the argument with each constant's code in declaration order: getSubject("GS002")
     * gives GS002, while getSubject("XYZ") or getSubject(null) fails every equals test and gives
     * GS099.
     */
    public static EnumSubject getSubject(String code) {
        for (EnumSubject subject : EnumSubject.values()) {
            if (subject.code.equals(code)) {
                return subject;
            }
        }
        return GS099;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the label field, not the built-in name(), which for GS001 yields "GS001".
     */
    public String getName() {
        return name;
    }

    public int getMainDrawableRes() {
        return mainDrawableRes;
    }
}
