/*
 * Stores a single task id alongside whatever BasePostBody sets up from the context; the task id
 * has no getter.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class TaskAnswerAndScorePostBody extends BasePostBody {
    private String taskId;

    public TaskAnswerAndScorePostBody(Context context, String taskId) {
        super(context);
        this.taskId = taskId;
    }
}
