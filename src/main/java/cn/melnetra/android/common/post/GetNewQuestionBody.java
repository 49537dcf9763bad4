/*
 * Request body on BasePostBody holding id, taskId and userId.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetNewQuestionBody extends BasePostBody {

    private String id;
    private String taskId;
    private String userId;

    /**
     * taskId comes before id in the arguments, unlike the field order.
     */
    public GetNewQuestionBody(Context mContext, String taskId, String id, String userId) {
        super(mContext);
        this.id = id;
        this.taskId = taskId;
        this.userId = userId;

    }
}
