/*
 * Maps each int book type code to a display name and looks up constants by that code. An unknown
 * code gives null from one lookup and an empty string from the other.
 */
package cn.melnetra.android.common.bean;

public enum EnumBookType {
		Type001(0, "教材"),
		Type002(1, "教辅"),
		Type003(2, "试卷"),
		Type004(3, "录题集")
		;

	int type;
	String name;

	EnumBookType(int type, String name){
		this.type = type;
		this.name = name;
	}

	/**
	 * Scans the constants in declaration order. For example, 2 returns Type003 and 4 returns null.
	 * Callers must check for null before using the result.
	 */
	public static EnumBookType GetSubject(int value) {
		for (EnumBookType subject : EnumBookType.values()) {
			if (subject.getType() == value) {
				return subject;
			}
		}

		return null;
	}

	/**
	 * For example, 3 gives the name of Type004, and 5 matches nothing, so the method returns an
	 * empty string rather than null.
	 */
	public static String getBookName(int bookType){
		for (EnumBookType type : EnumBookType.values()) {
			if (type.getType() == bookType) {
				return type.getName();
			}
		}
		return  "";
	}

	public int getType() {
		return type;
	}

	/**
	 * Enum constants are shared across the whole process, so calling this changes the code that
	 * both lookups match for every caller.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
