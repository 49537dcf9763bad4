/*
 * Identifies a question by id, the kind of place it came from (source) and a related id, plus an
 * optional list of sub-question indexes. Source is a plain string; the TYPE_ constants spell out
 * four values for it.
 */
package cn.melnetra.android.common.model.entity.question;

import java.io.Serializable;
import java.util.List;

public class QuestionInfo implements Serializable {
    /**
     * Index value 0, named for a question that has no sub-questions; nothing in this class reads
     * it.
     */
    public static final int SINGLE_QUESTION_INDEX = 0;

    private int questionId;
    private String source;
    private List<Integer> subIndexes;
    private int relatedId;

    /**
     * The parameter order is source, relatedId, questionId, which differs from the field order,
     * and swapping the two ints still compiles. subIndexes stays null until setSubIndexes is
     * called.
     */
    public QuestionInfo(String source, int relatedId, int questionId) {
        this.questionId = questionId;
        this.source = source;
        this.relatedId = relatedId;
    }


    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRelatedId(int relatedId) {
        this.relatedId = relatedId;
    }

    public void setSubIndexes(List<Integer> subIndexes) {
        this.subIndexes = subIndexes;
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

    public List<Integer> getSubIndexes() {
        return subIndexes;
    }

    public static final String TYPE_BOOK = "BOOK";
    public static final String TYPE_PAPER = "PAPER";
    public static final String TYPE_TEACHER = "TEACHER";
    public static final String TYPE_CATALOG = "CATALOG";


}
