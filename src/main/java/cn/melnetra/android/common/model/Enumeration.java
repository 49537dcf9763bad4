/*
 * Maps question type codes to display names in a static map and tests codes for the objective and
 * multi-choice types; QuestionBiz carries the same map and checks.
 */
package cn.melnetra.android.common.model;

import java.util.HashMap;

/**
 * 题型的枚举类型
 */
@Deprecated
public class Enumeration {
    /**
     * Codes absent from the map, IT009 among them, give null on lookup.
     */
    public static HashMap<String, String> questionType = new HashMap(){
        {
            //判断题
            put("IT001", "判断题");
            //单选题
            put("IT002", "单项选择题");
            //多选题
            put("IT003", "多项选择题");
            //匹配题
            put("IT004", "匹配题");
            //填空题
            put("IT005", "填空题");
            //画图题
            put("IT006", "作图题");
            //计算题
            put("IT007", "计算题");
            //简答题
            put("IT008", "简答题");
            //论述题
            put("IT010", "论述题");
            //实验题
            put("IT011", "实验题");
            //作文题
            put("IT012", "作文题");
            //改错题
            put("IT013", "改错题");
        }
    };


    //选择题类型	1.判断题 2.单选题 3.多选题
    public static boolean isQuestionTypeObjectTive(String questionType) {
        // Calls equals on the argument, so a null code throws NullPointerException; only IT001,
        // IT002 and IT003 return true.
        return (questionType.equals("IT001") ||
                questionType.equals("IT002") ||
                questionType.equals("IT003"));
    }

    public static boolean isMultiChoice(String questionType) {
        return questionType.equals("IT003");
    }

}
