/*
 * Request body identifying one task and one user.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetStudentWrongPostBody extends BasePostBody{
    /**
     * taskId : xxx
     * userId : xxx
     */

    private String taskId;
    private String userId;

    /**
     * Both parameters are Strings, taskId first and then userId; reversing them compiles but puts
     * each id in the wrong field.
     */
    public GetStudentWrongPostBody(Context context, String taskId, String userId) {
        super(context);
        this.taskId = taskId;
        this.userId = userId;
    }

}
