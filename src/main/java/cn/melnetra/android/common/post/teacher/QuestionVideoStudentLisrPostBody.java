/*
 * Pairs a task id with a question id for the request listing students with question videos.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class QuestionVideoStudentLisrPostBody extends BasePostBody {

    /**
     * 	String	TaskId
     */
    private String taskId;

    /**
     *  String	题目Id
     */
    private String questionId;


    /**
     * Takes taskId before questionId; both are Strings, so a swap still compiles.
     */
    public QuestionVideoStudentLisrPostBody(Context mContext, String taskId, String questionId) {
        super(mContext);
        this.taskId = taskId;
        this.questionId = questionId;
    }
}
