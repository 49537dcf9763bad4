/*
 * Lists question type codes with display names and offers lookups by code or by name. It also
 * offers helper checks for the judge, single-choice and multi-choice types. Codes 14 and 15 are
 * not defined. Names are not unique: Type005 and Type018 share one name, and Type013 and Type023
 * share another. Lookups by name therefore find only the first of each pair.
 */
package cn.melnetra.android.common.bean;

public enum EnumQuestionType {
	Type000(0, "套题"),
	Type001(1, "判断题"),
	Type002(2, "单项选择题"),
	Type003(3, "多项选择题"),
	Type004(4, "匹配题"),
	Type005(5, "填空题"),
	Type006(6, "作图题"),
	Type007(7, "计算题"),
	Type008(8, "简答题"),
	Type009(9, "论述题"),
	Type010(10, "实验题"),
	Type011(11, "作文题"),
	Type012(12, "改错题"),
	Type013(13, "翻译题"),
    Type016(16, "不定项选择"),
    Type017(17, "口算题"),
	Type018(18,"填空题"),
	Type019(19,"Writing"),
	Type020(20,"古诗鉴赏"),
	Type021(21,"诗词鉴赏"),
	Type022(22,"默写题"),
	Type023(23,"翻译题"),
	Type024(24,"解答题"),
	Type025(25,"综合题"),
	Type026(26,"识图作答题"),
	Type027(27,"探究题"),
	Type028(28,"语言表达题"),
	;

	int code;
	String name;

	EnumQuestionType(int code, String name){
		this.code = code;
		this.name = name;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Changes the code of a constant shared process-wide, which alters what getType(int) and
	 * isMultiQuestion match for every caller.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A linear scan of values(). For example, 16 returns Type016, while 14 returns null.
	 */
	public static EnumQuestionType getType(int code){
		for (EnumQuestionType type : EnumQuestionType.values()) {
			if (type.getCode() == code) {
				return type;
			}
		}
		return null;
	}

	/**
	 * Returns the first constant whose name is equal. The name of Type018 resolves to Type005, and
	 * Type023's name resolves to Type013. A null argument matches nothing and yields null.
	 */
	public static EnumQuestionType getType(String name){
		for (EnumQuestionType type : EnumQuestionType.values()) {
			if (type.getName().equals(name)) {
				return type;
			}
		}
		return null;
	}


	/**
	 * Checks by code: true for 3 and 16 only. Passing null throws a NullPointerException.
	 */
	public static boolean isMultiQuestion(EnumQuestionType enumQuestionType){
		return enumQuestionType.getCode() == 3 || enumQuestionType.getCode() == 16;
	}


	/**
	 * Compares by name, so a null argument returns false instead of throwing.
	 */
	public static boolean isJudge(String questionTypeName){
		return Type001.getName().equals(questionTypeName);
	}

	public static boolean isSingleChoice(String questionTypeName){
		return Type002.getName().equals(questionTypeName);
	}

	/**
	 * True for the names of Type003 and Type016. This matches the codes that isMultiQuestion
	 * checks, but the comparison here is on names.
	 */
	public static boolean isMultiChoice(String questionTypeName){
		return Type003.getName().equals(questionTypeName) || Type016.getName().equals(questionTypeName);
	}
}
