/*
 * Holds a task id, a question id and a free-text comment, all strings copied as given onto a
 * BasePostBody built from the Context; a null stays null.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class VoteQuestionBody extends BasePostBody {
    private String taskId;
    private String questionId;
    private String comment;

    public VoteQuestionBody(Context mContext, String taskId, String questionId, String comment) {
        super(mContext);
        this.taskId = taskId;
        this.questionId = questionId;
        this.comment = comment;
    }
}
