package cn.melnetra.android.common.model.entity.revise;

import cn.melnetra.android.common.model.entity.Page;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A Page whose JSON "items" array becomes a list of ReviseQuestion, the same mapping as
 * ReviseQuestionList but exposed through getQuestions.
 */
public class ReviseWrongList extends Page implements Serializable {
    @SerializedName("items")
    List<ReviseQuestion> questions;

    public List<ReviseQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<ReviseQuestion> questions) {
        this.questions = questions;
    }
}
