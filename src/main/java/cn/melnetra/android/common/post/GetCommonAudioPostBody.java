/*
 * Request body on BasePostBody carrying a taskId and a questionId, passed to the constructor in
 * that order.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetCommonAudioPostBody extends BasePostBody {


    private String taskId;
    private String questionId;

    public GetCommonAudioPostBody(Context mContext,String taskId,String questionId) {
        super(mContext);
        this.taskId = taskId;
        this.questionId = questionId;

    }
}
