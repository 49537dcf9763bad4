/*
 * Request body on BasePostBody keyed by questionId, optionally with a taskId.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * 获取已经选择的错误原因
 */
public class GetChoosedWrongReasonBody extends BasePostBody {

    private String questionId;
    private String taskId;

    /**
     * taskId comes first here. The one-String constructor below takes questionId and leaves taskId
     * null.
     */
    public GetChoosedWrongReasonBody(Context mContext, String taskId, String questionId) {
        super(mContext);
        this.taskId = taskId;
        this.questionId = questionId;
    }

    public GetChoosedWrongReasonBody(Context mContext, String questionId){
        super(mContext);
        this.questionId = questionId;
    }
}
