/*
 * A Page of results that also carries the Question items on it; the list can be read or replaced.
 */
package cn.melnetra.android.common.model.result;

import cn.melnetra.android.common.model.entity.Page;
import cn.melnetra.android.common.model.entity.Question;

import java.util.List;

public class QuestionList extends Page {
    private List<Question> questions;

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }
}
