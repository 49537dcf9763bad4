/*
 * Overrides the run-time question accessors to use its own field, so QuestionPath's
 * runTimeQuestion field stays unused for these objects.
 */
package cn.melnetra.android.common.model.entity.question;

import cn.melnetra.android.common.model.entity.Question;

public class HomeworkQuestion extends QuestionPath {
    private Question question;

    @Override
    public Question getRunTImeQuestion() {
        return question;
    }

    @Override
    public void setRunTimeQuestion(Question question) {
        this.question = question;
    }
}
