/*
 * Request body on BasePostBody keyed by questionId, optionally with a taskId.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetQuestionReasonBody extends BasePostBody {

    private String questionId;
    private String taskId;

    /**
     * taskId comes first. The one-String constructor below takes questionId and leaves taskId
     * null.
     */
    public GetQuestionReasonBody(Context mContext,String taskId, String questionId){
        super(mContext);
        this.taskId = taskId;
        this .questionId = questionId;
    }

    public GetQuestionReasonBody(Context mContext, String questionId) {
        super(mContext);
        this.questionId =questionId;
    }
}
