/*
 * Holds a task id, teacher id and question id in private fields after handing the context to
 * BasePostBody.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class SubmitTypicalImagePostBody extends BasePostBody {
    private String teacherId;
    private String questionId;
    private String taskId;

    /**
     * Arguments arrive as task, teacher, question, unlike the field order, so callers must pass
     * taskId first.
     */
    public SubmitTypicalImagePostBody(Context context, String taskId, String teacherId, String questionId) {
        super(context);
        this.teacherId = teacherId;
        this.questionId = questionId;
        this.taskId = taskId;
    }

}
