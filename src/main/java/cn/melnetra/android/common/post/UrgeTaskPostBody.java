/*
 * Holds a single task id string for a BasePostBody built from the given Context.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class UrgeTaskPostBody extends BasePostBody {
    private String taskId;

    public UrgeTaskPostBody(Context mContext, String taskId) {
        super(mContext);
        this.taskId = taskId;
    }
}
