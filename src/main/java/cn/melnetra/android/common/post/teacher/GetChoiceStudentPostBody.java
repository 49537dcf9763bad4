/*
 * Holds task, question and option values for one request, all set by the single constructor.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetChoiceStudentPostBody extends BasePostBody {
    /**
     * The choice argument is stored in the field named option.
     */
    public GetChoiceStudentPostBody(Context context, String taskId, String questionId, String choice){
        super(context);
        this.taskId = taskId;
        this.questionId = questionId;
        this.option = choice;
    }
    private String option;
    private String questionId;
    private String taskId;
}
