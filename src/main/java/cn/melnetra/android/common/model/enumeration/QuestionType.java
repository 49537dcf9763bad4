/*
 * Pairs question kind codes such as IT001 with a display label. No lookup from code exists here,
 * and there is no IT009 constant.
 */
package cn.melnetra.android.common.model.enumeration;

public enum QuestionType {
    IT001("IT001", "判断题"),
    IT002("IT002", "单项选择题"),
    IT003("IT003", "多项选择题"),
    IT004("IT004", "匹配题"),
    IT005("IT005", "填空题"),
    IT006("IT006", "作图题"),
    IT007("IT007", "计算题"),
    IT008("IT008", "简答题"),
    IT010("IT010", "论述题"),
    IT011("IT011", "实验题"),
    IT012("IT012", "作文题"),
    IT013("IT013", "改错题");

    String code;
    String name;

    QuestionType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the label, not the built-in name().
     */
    public String getName() {
        return name;
    }
}
