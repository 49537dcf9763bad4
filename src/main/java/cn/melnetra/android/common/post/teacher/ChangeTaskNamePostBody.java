/*
 * Holds a task id and a new task name, both strings stored unchanged, for a BasePostBody built
 * from the Context.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class ChangeTaskNamePostBody extends BasePostBody {


    private String taskId;
    private String name;

    public ChangeTaskNamePostBody(Context mContext, String taskId, String name) {
        super(mContext);
        this.taskId = taskId;
        this.name = name;
    }
}
