/*
 * Request body carrying a single task id beside what BasePostBody adds from the context; the
 * constructor stores the id as given, null included.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetTaskGeneralPostBody extends BasePostBody{
    /**
     * task_id : ExbSCK4ABT1F
     */

    private String taskId;

    public GetTaskGeneralPostBody(Context context, String taskId) {
        super(context);
        this.taskId = taskId;
    }

}
