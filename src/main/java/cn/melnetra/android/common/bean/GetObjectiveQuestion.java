/*
 * Serializable holder of two question counts, the total and the number without an answer, each
 * read and written through a plain getter and setter.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class GetObjectiveQuestion implements Serializable  {
     private int questionCount; // 题目数量
     private int questionCountWithoutAnswer; //  没有答案的题目

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getQuestionCountWithoutAnswer() {
        return questionCountWithoutAnswer;
    }

    public void setQuestionCountWithoutAnswer(int questionCountWithoutAnswer) {
        this.questionCountWithoutAnswer = questionCountWithoutAnswer;
    }
}
