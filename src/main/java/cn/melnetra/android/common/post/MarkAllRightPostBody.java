/*
 * Request body carrying one task id for marking a task; the constructor stores it unchanged after
 * passing the context up.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class MarkAllRightPostBody extends BasePostBody{

    /**
     * taskId : xxx
     */

    private String taskId;

    public MarkAllRightPostBody(Context context, String taskId) {
        super(context);
        this.taskId = taskId;
    }

}
