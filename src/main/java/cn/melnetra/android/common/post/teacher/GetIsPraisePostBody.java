/*
 * Holds answer user, task, question and answer ids, all set by the single constructor. Its fields
 * match GetIsSharePostBody exactly.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetIsPraisePostBody extends BasePostBody {
    /**
     * The arguments are four strings in a fixed order, so swapping two of them still compiles.
     */
    public GetIsPraisePostBody(Context context,String answerUserId,String taskId,String questionId,String answerId){
        super(context);
        this.answerUserId = answerUserId;
        this.taskId = taskId;
        this.questionId = questionId;
        this.answerId = answerId;
    }
    private String answerUserId;
    private String taskId;
    private String questionId;
    private String answerId;
}
