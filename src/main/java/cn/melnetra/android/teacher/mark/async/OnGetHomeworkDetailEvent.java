/*
 * Carries a list of QuestionDetail objects. The list is stored as passed, not copied, so later
 * changes to the caller's list show through getQuestionDetail.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.model.entity.question.QuestionDetail;

import java.util.List;

public class OnGetHomeworkDetailEvent {
    private List<QuestionDetail> questionDetail;

    public OnGetHomeworkDetailEvent(List<QuestionDetail> questionDetail) {
        this.questionDetail = questionDetail;
    }

    public List<QuestionDetail> getQuestionDetail() {
        return questionDetail;
    }
}
