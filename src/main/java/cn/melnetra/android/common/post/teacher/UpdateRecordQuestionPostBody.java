/*
 * Holds the editable parts of a recorded question: content text, an int question type, an option
 * count, the answer and the question id.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class UpdateRecordQuestionPostBody extends BasePostBody {
    private String content;
    private int questionType;
    private int optionCount;
    private String answer;
    private String questionId;

    /**
     * questionId comes last, after the answer, so callers pass the edited values before the id.
     */
    public UpdateRecordQuestionPostBody(Context context, String content, int questionType, int optionCount, String answer, String questionId) {
        super(context);
        this.content = content;
        this.questionType = questionType;
        this.optionCount = optionCount;
        this.answer = answer;
        this.questionId = questionId;
    }
}
