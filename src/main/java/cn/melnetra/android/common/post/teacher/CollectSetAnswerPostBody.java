/*
 * Holds one task id string for a BasePostBody built from the given Context; it has no other field.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class CollectSetAnswerPostBody extends BasePostBody {

    private String taskId;

    public CollectSetAnswerPostBody(Context context, String taskId) {
        super(context);
        this.taskId = taskId;
    }
}
