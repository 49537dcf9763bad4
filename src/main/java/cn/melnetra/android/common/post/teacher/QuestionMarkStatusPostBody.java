/*
 * Pairs a task id with a question id for the question mark status request.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class QuestionMarkStatusPostBody extends BasePostBody {
    /**
     * 	String	taskId
     */
    private String taskId;


    /**
     *  String	题目ID
     */
    private String questionId;

    /**
     * Takes taskId before questionId; both are Strings, so a swap still compiles.
     */
    public QuestionMarkStatusPostBody(Context mContext, String taskId, String questionId) {
        super(mContext);
        this.taskId = taskId;
        this.questionId = questionId;
    }
}
