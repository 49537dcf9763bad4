/*
 * Request body on BasePostBody holding a question id, task id and answer id.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class CheckWrongReasonAndKnowledge extends BasePostBody {

    private String questionId;
    private String answerId;
    private String taskId;

    /**
     * Arguments arrive as questionId, taskId, answerId, not in field order. All three are Strings,
     * so a swapped call still compiles.
     */
    public CheckWrongReasonAndKnowledge(Context context,String questionId, String taskId,String answerId){
        super(context);
        this.questionId =questionId;
        this.answerId = answerId;
        this.taskId = taskId;
    }
}
