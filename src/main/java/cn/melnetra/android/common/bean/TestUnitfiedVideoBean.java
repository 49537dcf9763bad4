/*
 * Links a question, by id and number, to a flag telling whether it has an explanation; all three
 * values are read-only.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class TestUnitfiedVideoBean implements Serializable {
    private String questionId;
    private String questionNumber;
    private boolean haveExplain;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    public boolean isHaveExplain() {
        return haveExplain;
    }
}
