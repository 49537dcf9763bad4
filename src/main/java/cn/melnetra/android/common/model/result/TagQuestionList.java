/*
 * A Page of results that also carries the TagQuestion items on it; the list can be read or
 * replaced.
 */
package cn.melnetra.android.common.model.result;

import cn.melnetra.android.common.model.entity.Page;
import cn.melnetra.android.common.model.entity.TagQuestion;

import java.util.List;

public class TagQuestionList extends Page {
    private List<TagQuestion> questions;

    public List<TagQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<TagQuestion> questions) {
        this.questions = questions;
    }
}
