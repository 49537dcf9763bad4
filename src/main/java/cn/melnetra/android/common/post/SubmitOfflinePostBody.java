/*
 * Request body submitting an offline task, with an optional int time cost.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class SubmitOfflinePostBody extends BasePostBody{


    /**
     * task_id : bhOfJAoDpa0z
     * cost_time: time
     */

    private String taskId;
    private int costTime;

    public SubmitOfflinePostBody(Context context, String taskId, int costTime) {
        super(context);
        this.taskId = taskId;
        this.costTime = costTime;
    }

    /**
     * costTime keeps its default 0 here, so a body built this way cannot be told apart from one
     * given an explicit 0.
     */
    public SubmitOfflinePostBody(Context context, String taskId) {
        super(context);
        this.taskId = taskId;
    }
}
