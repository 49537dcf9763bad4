/*
 * Holds four string ids (task, user, question and answer) in the same order the constructor takes
 * them; each is stored as given after the superclass receives the context.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class UpdateReasonPostBody extends BasePostBody {
    private String taskId;
    private String userId;
    private String questionId;
    private String answerId;

    public UpdateReasonPostBody(Context context, String taskId, String userId, String questionId, String answerId) {
        super(context);
        this.taskId = taskId;
        this.userId = userId;
        this.questionId = questionId;
        this.answerId = answerId;
    }
}
