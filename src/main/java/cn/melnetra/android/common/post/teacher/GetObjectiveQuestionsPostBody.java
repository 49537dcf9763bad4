/*
 * Holds one task id string, set by the only constructor and stored as given.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetObjectiveQuestionsPostBody  extends BasePostBody{
    private String taskId;
    public GetObjectiveQuestionsPostBody(Context context,String taskId) {
        super(context);
        this.taskId = taskId;
    }
}
