/*
 * Static helpers for question data: builds the option labels a sub-question offers, splits long
 * titles across an ActionBar title and subtitle, classifies and names type codes, and flattens
 * questions with several sub-questions into one question per sub-question. Only the constant
 * tables hold state, and no method depends on another being called first.
 */
package cn.melnetra.android.common.model;

import androidx.appcompat.app.ActionBar;

import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.entity.SubQuestion;
import cn.melnetra.android.common.model.enumeration.QuestionType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionBiz {
    /**
     * Twenty labels, so an option count above 20 makes generateChoiceOptions throw
     * ArrayIndexOutOfBoundsException.
     */
    static String[] options = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T"};

    public static final String TYPE_CATALOG = "CATALOG";
    public static final String TYPE_PAPER = "PAPER";
    public static final String TYPE_BOOK = "BOOK";
    public static final String TYPE_TEACHER = "TEACHER";

    /**
     * 生成选择题选项
     *
     * @param question
     */
    public static void generateChoiceOptions(SubQuestion question) {
        List<String> list = new ArrayList<>();

        String polyAnswer = question.getAnswer();
        // A null type throws here. For IT001 each answer pair is tested on its own: an answer of 是
        // yields [是, 否], and an answer matching no pair leaves the list empty.
        if (question.getType().equals("IT001")) {
            // 单独判断多种答案的类型情况
            if (polyAnswer.equals("T") || polyAnswer.equals("F")) {
                list.add("T");
                list.add("F");
            }
            if (polyAnswer.equals("是") || polyAnswer.equals("否")) {
                list.add("是");
                list.add("否");
            }
            if (polyAnswer.equals("对") || polyAnswer.equals("错")) {
                list.add("对");
                list.add("错");
            }
            if (polyAnswer.equals("正确") || polyAnswer.equals("错误")) {
                list.add("正确");
                list.add("错误");
            }

            if (polyAnswer.equals("A") || polyAnswer.equals("B")) {
                list.add("A");
                list.add("B");
            }
        }

        if (question.getType().equals("IT002") ||
                question.getType().equals("IT003")) {

            // Example: optionCount 4 yields A, B, C, D; a count of 0 or less yields an empty list.
            int count = question.getOptionCount();
            for (int i = 1; i <= count; i++) {
                list.add(options[i - 1]);
            }
        }

        // Always replaces the options, so type codes other than IT001 to IT003 get an empty list.
        question.setChoiceOptions(list);
    }


    /**
     * 设置 ActionBar标题
     *
     * @param title
     * @param actionBar
     */
    public static void setActionBarTitle(String title, ActionBar actionBar) {
        if (title.length() > 10) {

            // 判断 “20” 的位置，将其分为两部分显示
            // 如果在正常位置找不到，就直接从中间分开
            int index = title.indexOf("20");
            // Example: in ABCDEFG20XY (11 chars) 20 sits at index 7, which is at least 5, so the
            // title is ABCDEFG and the subtitle 20XY; if 20 is absent (index -1) or before index
            // 5, a 12-character title splits at 6.
            int anchor = index >= 5 ? index : title.length() / 2;

            String endStr = title.substring(anchor, title.length());
            String startStr = title.substring(0, anchor);
            actionBar.setTitle(startStr);
            actionBar.setSubtitle(endStr);
        } else {
            actionBar.setTitle(title);
        }
    }

    //是否客观题
    public static boolean isObjective(String questionType) {
        // Constant-first equals makes this null-safe: a null code returns false, unlike
        // isQuestionTypeObjectTive, which throws.
        return ("IT001".equals(questionType) ||
                "IT002".equals(questionType) ||
                "IT003".equals(questionType));
    }

    //是否是判断题
    public static boolean isJudge(String questionType) {
        return QuestionType.IT001.getName().equals(questionType);
    }

    //是否是单选题
    public static boolean isSingleChoice(String questionType) {
        return QuestionType.IT002.getName().equals(questionType);
    }

    public static boolean isMultiChoice(String questionType) {
        return QuestionType.IT003.getName().equals(questionType);
    }


    /**
     * Compares against the code of QuestionType.IT003 while isMultiChoice compares against its
     * name, so the two can answer differently for the same string.
     */
    public static boolean isMultiChoiceType(String questionType) {
        return QuestionType.IT003.getCode().equals(questionType);
    }


    //题型编码与名称
    public static HashMap<String, String> questionType = new HashMap() {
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

    public static String getQuestionTypeName(String questionType) {
        // Returns null for codes the map lacks, such as IT009, and for null.
        return QuestionBiz.questionType.get(questionType);
    }

    public static boolean isQuestionTypeObjectTive(String questionType) {
        return (questionType.equals("IT001") ||
                questionType.equals("IT002") ||
                questionType.equals("IT003"));
    }


    //将多个小题的大题,分离出来，将其拆分为多个独立的单个小题
    public static List<Question> seperateMultiQuestion(List<Question> questions) throws IOException, ClassNotFoundException {
        //解析题目
        List<Question> questions_tmp = new ArrayList<>();
        for (Question question : questions) {
            // A question with zero or one sub-question is added as the same object; a null
            // sub-question list throws NullPointerException here.
            if (question.getSubQuestions().size() > 1) {
                for (int i = 0; i < question.getSubQuestions().size(); i++) {
                    List<SubQuestion> tmp_subquestions = new ArrayList<SubQuestion>();
                    tmp_subquestions.add(question.getSubQuestions().get(i));
                    // Each sub-question gets its own deep copy of the parent holding only that
                    // sub-question, so three sub-questions give three questions; exceptions from
                    // deepCopy propagate to the caller.
                    Question strutes = (Question) question.deepCopy();
                    strutes.setSubQuestions(tmp_subquestions);
                    questions_tmp.add(strutes);
                }
            } else {
                questions_tmp.add(question);
            }

        }

        return questions_tmp;
    }

}
