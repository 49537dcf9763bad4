/*
 * Holds one task id string for a BasePostBody built from the given Context, stored unchanged.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class DeleteTaskPostBody extends BasePostBody {

    private String taskId;

    public DeleteTaskPostBody(Context mContext, String taskId) {
        super(mContext);
        this.taskId = taskId;
    }
}
