/*
 * Holds a user id and a task id, and the constructor takes userId first, then taskId.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetReviewQuestionPostBody extends BasePostBody {
    public GetReviewQuestionPostBody(Context context, String userId,String taskId) {
        super(context);
        this.userId = userId;
        this.taskId = taskId;
    }
    private String userId;
    private String taskId;
}
