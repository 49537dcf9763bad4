/*
 * Holds a task id and a new end time for a BasePostBody. The time is kept as a string exactly as
 * passed.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class ChangeTaskEndTimePostBody extends BasePostBody {
    private String taskId;
    private String endTime;

    public ChangeTaskEndTimePostBody(Context mContext, String taskId, String endTime) {
        super(mContext);
        this.taskId = taskId;
        this.endTime = endTime;
    }
}
