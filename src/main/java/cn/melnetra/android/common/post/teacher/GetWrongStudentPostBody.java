/*
 * Pairs a task id with a question id for the wrong student request, both set by the constructor.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetWrongStudentPostBody extends BasePostBody {

    /**
     * 	String	taskId
     */
    private String taskId;

    /**
     * 	String	题目Id
     */
    private String questionId;

    /**
     * Takes taskId before questionId.
     */
    public GetWrongStudentPostBody(Context mContext, String taskId, String questionId) {
        super(mContext);
        this.taskId = taskId;
        this.questionId = questionId;
    }
}
