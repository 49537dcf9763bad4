/*
 * Carries only the task id used to ask whether a task has ended, set in the constructor after the
 * context goes to BasePostBody.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**测试任务是否结束
 */

public class GetcheckIsEndPostBody extends BasePostBody {

    /**
     * 	String	任务ID
     */
    private String taskId;

    public GetcheckIsEndPostBody(Context mContext, String taskId) {
        super(mContext);
        this.taskId = taskId;
    }
}
