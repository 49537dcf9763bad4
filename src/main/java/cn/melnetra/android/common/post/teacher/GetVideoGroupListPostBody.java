/*
 * Pairs a task id with a question id for the video group list request, both stored by the
 * constructor.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetVideoGroupListPostBody extends BasePostBody {



    /**
     * 	String	任务ID
     */
    private String taskId;

    /**
     * 	String	题目ID
     */
    private String questionId;

    /**
     * Takes taskId before questionId; both are Strings, so a swap still compiles.
     */
    public GetVideoGroupListPostBody(Context mContext, String taskId, String questionId) {
        super(mContext);
        this.taskId = taskId;
        this.questionId = questionId;
    }
}
