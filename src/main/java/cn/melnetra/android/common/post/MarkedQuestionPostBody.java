/*
 * Request body recording a comment on the answer to one question within a task, for a given user.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class MarkedQuestionPostBody extends BasePostBody{
    /**
     * taskId : xxx
     * userId : xxx
     * questionId : xxx
     * answerId : xxx
     * comment : xxx
     */

    private String taskId;
    private String userId;
    private String questionId;
    private String answerId;
    private String comment;

    /**
     * The parameters take userId before taskId, the reverse of the field order; all five are
     * Strings, so a swapped call compiles and puts the ids in the wrong fields.
     */
    public MarkedQuestionPostBody(Context context, String userId,String taskId, String questionId, String answerId, String comment) {
        super(context);
        this.taskId = taskId;
        this.userId = userId;
        this.questionId = questionId;
        this.answerId = answerId;
        this.comment = comment;
    }

}
