/*
 * Holds one page of wrong-question entries, extending Page with a single list that Gson fills from
 * the JSON key "items".
 */
package cn.melnetra.android.common.model.result;

import cn.melnetra.android.common.model.entity.Page;
import cn.melnetra.android.common.model.entity.WrongQuestionItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 学生错题列表结果
 */
public class StudentWrongQuestionList extends Page {

    /**
     * Under Gson's default naming, the field name alone would not match the "items" key.
     */
    @SerializedName("items")
    List<WrongQuestionItem> wrongQuestionList;

    public List<WrongQuestionItem> getWrongQuestionList() {
        return wrongQuestionList;
    }

    public void setWrongQuestionList(List<WrongQuestionItem> wrongQuestionList) {
        this.wrongQuestionList = wrongQuestionList;
    }
}
