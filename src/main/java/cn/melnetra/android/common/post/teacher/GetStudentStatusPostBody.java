/*
 * Holds one task id string, and the Context argument, named se_applicationContext, goes straight
 * to BasePostBody.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetStudentStatusPostBody extends BasePostBody {

    public GetStudentStatusPostBody(Context se_applicationContext, String taskId) {
        super(se_applicationContext);
        this.taskId = taskId;
    }

    private String taskId;
}
