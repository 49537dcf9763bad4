/*
 * Holds task, question and user ids, all set by one constructor.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetStudentAnswerPostBody  extends BasePostBody {
    private String taskId;
    private String questionId;
    private String userId;
    /**
     * The udersId argument is stored in userId.
     */
    public GetStudentAnswerPostBody(Context context, String taskId,String questionId,String udersId) {
        super(context);
        this.taskId = taskId;
        this.questionId = questionId;
        this.userId = udersId;
    }
}
