/*
 * Pairs a task id with an int status; the constructor passes the context up first, then stores
 * both values unchanged.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class UnPublishResultPostBody extends BasePostBody {
    private String taskId;
    private int status;

    public UnPublishResultPostBody(Context context, String taskId, int status) {
        super(context);
        this.taskId = taskId;
        this.status = status;
    }



}
