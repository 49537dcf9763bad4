/*
 * Holds one question entry of a homework: identifiers, the question number as text, its page, a
 * sub-question count and sub-question positions, plus an attached Question and AnswerMarkQuestion.
 * All state is plain fields behind getters and setters with no checks, so ints stay 0 and objects
 * stay null until set.
 */
package cn.melnetra.android.common.model.entity.homework;

import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.entity.answer.AnswerMarkQuestion;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class HomeworkQuestion implements Serializable {

    private int id;
    private String number; //题号
    private int questionId; //题目Id
    private int orderId;
    private int contentId;
    private int subCount; //子题目数的个数
    private int page;
    /**
     * Nothing ties this list to subCount, so its size may differ and it may be null; check both
     * before indexing.
     */
    private List<Integer> subIndexes; //第几题等子题目的位置
    @Expose(serialize = false, deserialize = false)
    private Question question;
    /**
     * Excluded from Gson in the same way as question, under the same condition.
     */
    @Expose(serialize = false, deserialize = false)
    private AnswerMarkQuestion answerAndMark;

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public void setNumber(String number) {
         this.number = number;
     }
     public void setQuestionId(int questionId) {
         this.questionId = questionId;
     }
     public void setOrderId(int orderId) {
         this.orderId = orderId;
     }
     public void setContentId(int contentId) {
         this.contentId = contentId;
     }
     public void setId(int id) {
         this.id = id;
     }

    public void setPage(int page) {
        this.page = page;
    }

    public String getNumber() {
         return number;
     }
     public int getQuestionId() {
         return questionId;
     }
     public int getOrderId() {
         return orderId;
     }
     public int getContentId() {
         return contentId;
     }
     public int getId() {
         return id;
     }
     public int getPage() {
         return page;
     }

    public List<Integer> getSubIndexes() {
        return subIndexes;
    }

    public void setSubIndexes(List<Integer> subIndexes) {
        this.subIndexes = subIndexes;
    }

    public AnswerMarkQuestion getAnswerAndMark() {
        return answerAndMark;
    }

    public void setAnswerAndMark(AnswerMarkQuestion answerAndMark) {
        this.answerAndMark = answerAndMark;
    }
}
