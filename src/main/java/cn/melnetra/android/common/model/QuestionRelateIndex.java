/*
 * Pairs a question id with the question's position in a list, compares by both values, and
 * converts itself into a SingleQuestionInfo carrying the same pair.
 */
package cn.melnetra.android.common.model;

import cn.melnetra.android.common.model.v2.question.SingleQuestionInfo;

import java.io.Serializable;

/**
 * 题目ID与其在列表中序号的关联
 */
public class QuestionRelateIndex implements Serializable {
    private int questionId; //题目ID
    private int idx; //题目在列表中的序号

    public QuestionRelateIndex(int questionId, int idx) {
        this.questionId = questionId;
        this.idx = idx;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getIdx() {
        return idx;
    }

    public SingleQuestionInfo getSingleQuestionInfo() {
        SingleQuestionInfo info = new SingleQuestionInfo();
        info.setIdx(idx);
        info.setId(questionId);
        return info;
    }

    /**
     * Two instances are equal only when both questionId and idx match; the exact class check means
     * an instance of a subclass never equals one of this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QuestionRelateIndex index = (QuestionRelateIndex) o;

        if (questionId != index.questionId) return false;
        return idx == index.idx;
    }

    @Override
    public int hashCode() {
        // Example: questionId 5 and idx 2 give 31*5+2 = 157. The setters change both hashed
        // fields, so mutating an instance stored in a HashSet or as a HashMap key loses it.
        int result = questionId;
        result = 31 * result + idx;
        return result;
    }
}
