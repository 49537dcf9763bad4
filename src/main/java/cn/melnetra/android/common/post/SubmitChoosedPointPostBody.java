/*
 * Request body submitting a chosen point for an answer, together with subject, question and user
 * ids.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class SubmitChoosedPointPostBody extends BasePostBody{
    /**
     * answer_id : 444
     * subject_id : 1
     * question_id : 555
     * user_id : 123
     */

    private String answerId;
    private int subjectId;
    private String questionId;
    private String userId;

    /**
     * The parameter order is answerId, subjectId, questionId, userId; the three String ids can be
     * swapped without a compile error.
     */
    public SubmitChoosedPointPostBody(Context context, String answerId, int subjectId, String questionId, String userId) {
        super(context);
        this.answerId = answerId;
        this.subjectId = subjectId;
        this.questionId = questionId;
        this.userId = userId;
    }


}
