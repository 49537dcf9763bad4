/*
 * Pairs a task id with an int status for the publish result request.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class PublishResultPostBody extends BasePostBody {

    /**
     *  String	TaskId
     */
    private String taskId;

    /**
     *  Number	状态
     */
    private int status;

    /**
     * status is stored without any range check.
     */
    public PublishResultPostBody(Context mContext, String taskId, int status) {
        super(mContext);
        this.taskId = taskId;
        this.status = status;
    }
}
