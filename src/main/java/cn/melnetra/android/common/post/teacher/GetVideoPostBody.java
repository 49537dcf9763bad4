/*
 * Pairs a question id with a task id for the video request.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetVideoPostBody extends BasePostBody {

    private String questionId;

    private String taskId;

    /**
     * Takes questionId first and taskId second, the reverse of several sibling bodies in this
     * package.
     */
    public GetVideoPostBody(Context mContext, String questionId, String taskId) {
        super(mContext);
        this.questionId = questionId;
        this.taskId = taskId;
    }
}
