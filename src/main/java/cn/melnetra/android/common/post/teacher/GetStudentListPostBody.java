/*
 * Holds a task id and an int status, with an optional question id.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetStudentListPostBody extends BasePostBody {
    /**
     * With this form questionId stays null.
     */
    public GetStudentListPostBody(Context context, String taskId,int status) {
        super(context);
        this.taskId = taskId;
        this.status = status;
    }
    /**
     * Sets taskId and status itself rather than delegating, and then adds questionId.
     */
    public GetStudentListPostBody(Context context, String taskId, int status, String questionId) {
        super(context);
        this.taskId = taskId;
        this.status = status;
        this.questionId = questionId;
    }
    private String taskId;
    private int status;
    private String questionId;
}
