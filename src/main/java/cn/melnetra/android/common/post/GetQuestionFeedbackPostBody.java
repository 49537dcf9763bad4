/*
 * Request body on BasePostBody holding a student id, a question id, errorContent text and
 * feedbackIds. feedbackIds is kept as one String rather than a collection, all copied as passed.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetQuestionFeedbackPostBody extends BasePostBody {

    private String studentId;
    private String questionId;
    private String errorContent;
    private String feedbackIds;

    public GetQuestionFeedbackPostBody(Context mContext,String studentId,String questionId,String errorContent,String feedbackIds) {
        super(mContext);
        this.studentId = studentId;
        this.questionId = questionId;
        this.errorContent = errorContent;
        this.feedbackIds = feedbackIds;
    }
}
