/*
 * Places a question at a position: index, question id, source string and related id. These are the
 * same fields as QuestionInfo except for the sub-index list. No constructor is declared, so the
 * ints start at 0 and source starts as null until set.
 */
package cn.melnetra.android.common.model.entity.question;

import java.io.Serializable;

public class QuestionItem implements Serializable {
    private int index;
    private int questionId;
    private String source;
    private int relatedId;

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRelatedId(int relatedId) {
        this.relatedId = relatedId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getSource() {
        return source;
    }

    public int getRelatedId() {
        return relatedId;
    }
}
