/*
 * A Page whose JSON "items" array is read into a list of ReviseQuestion; paging fields come from
 * Page.
 */
package cn.melnetra.android.common.model.entity.revise;

import cn.melnetra.android.common.model.entity.Page;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ReviseWrongList maps the same "items" key to the same element type, through differently named
 * accessors.
 */
public class ReviseQuestionList extends Page {
    /**
     * id : 6
     * studentId : 4
     * catalogId : 1
     * updateTime : 2017-10-11 16:21:58
     * questionId : 1
     * questionType : ANSWER
     * subject : MATH
     * status : OVER
     */
    @SerializedName("items")
    List<ReviseQuestion> reviseQuestions;

    public List<ReviseQuestion> getReviseQuestions() {
        return reviseQuestions;
    }

    public void setReviseQuestions(List<ReviseQuestion> reviseQuestions) {
        this.reviseQuestions = reviseQuestions;
    }
}
