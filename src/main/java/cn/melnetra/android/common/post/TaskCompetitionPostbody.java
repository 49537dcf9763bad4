/*
 * Request body carrying a single task id for a competition call; the constructor stores it
 * unchanged after the context goes to BasePostBody.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class TaskCompetitionPostbody extends BasePostBody {
    /**
     * task_id : eoYuyEV9yGA
     */

    private String taskId;

    public TaskCompetitionPostbody(Context context, String taskId) {
        super(context);
        this.taskId = taskId;
    }
}
