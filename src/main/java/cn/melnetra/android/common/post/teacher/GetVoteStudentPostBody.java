/*
 * Pairs a task id with a question id for the vote student request, both set once by the
 * constructor.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetVoteStudentPostBody extends BasePostBody {

    /**
     * 	String	taskId
     */
    private String taskId;

    /**
     * 	String	题目ID
     */
    private String questionId;



    /**
     * Takes taskId before questionId; both are Strings, so a swap still compiles.
     */
    public GetVoteStudentPostBody(Context mContext, String taskId, String questionId) {
        super(mContext);
        this.taskId = taskId;
        this.questionId = questionId;
    }
}
