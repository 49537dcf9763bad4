/*
 * Maps each subject code, held as a string, to a display name and a drawable resource id. It also
 * looks up a subject by its code.
 */
package cn.melnetra.android.common.bean;

import cn.melnetra.android.common.R;

public enum EnumSub {

	/**
	 * Codes have gaps: "10" to "14" and "16" are not defined, so looking them up returns null.
	 */
	Sub001("1", "语文", R.drawable.icon_language_main_list),
	Sub002("2", "数学", R.drawable.icon_math_main_list),
	Sub003("3", "物理", R.drawable.icon_science_main_list),
	Sub004("4", "化学", R.drawable.icon_chemistry_main_list),
	Sub005("5", "政治", R.drawable.icon_politics_main_list),
	Sub006("6", "历史", R.drawable.icon_history_main_list),
	Sub007("7", "地理", R.drawable.icon_geography_main_list),
	Sub008("8", "生物", R.drawable.icon_biology_main_list),
	Sub009("9", "英语", R.drawable.icon_english_main_list),
    Sub015("15", "日语", R.drawable.icon_japanese_main_list),
	Sub017("17", "思想品德", R.drawable.icon_think_main_list),
	Sub018("18", "信息技术", R.drawable.icon_it_main_list);


	String code;
	String name;
	int mainDrawableRes;
	EnumSub(String code, String name, int mainDrawableRes){
		this.code = code;
		this.name = name;
		this.mainDrawableRes = mainDrawableRes;
	}

	/**
	 * Scans in declaration order using String equality. Leading zeros matter, so "01" does not
	 * match "1". A null code matches nothing and returns null.
	 */
	public static EnumSub GetSubject(String code) {
		for (EnumSub subject : EnumSub.values()) {
			if (subject.getCode().equals(code)) {
				return subject;
			}
		}

		return null;
	}


	public String getCode() {
		return code;
	}

	/**
	 * Mutates a constant shared across the process, so later lookups for every caller use the new
	 * code.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMainDrawableRes() {
		return mainDrawableRes;
	}

	public void setMainDrawableRes(int mainDrawableRes) {
		this.mainDrawableRes = mainDrawableRes;
	}
}
