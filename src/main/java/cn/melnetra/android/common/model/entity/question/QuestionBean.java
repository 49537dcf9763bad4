/*
 * Pairs a question id with an index idx. The only constructor takes both, so an instance cannot be
 * created empty and filled in through the setters afterwards.
 */
package cn.melnetra.android.common.model.entity.question;

import java.io.Serializable;

public class QuestionBean implements Serializable {
    private int questionId;
    private int idx;

    public QuestionBean(int questionId, int idx) {
        this.questionId = questionId;
        this.idx = idx;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }
}
