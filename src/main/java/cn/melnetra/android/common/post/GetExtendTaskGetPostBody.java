/*
 * Request body on BasePostBody carrying only the taskId given to its constructor.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetExtendTaskGetPostBody  extends BasePostBody{

    private String taskId;

    public GetExtendTaskGetPostBody(Context mContext, String taskId) {
        super(mContext);
        this.taskId = taskId;
    }
}
