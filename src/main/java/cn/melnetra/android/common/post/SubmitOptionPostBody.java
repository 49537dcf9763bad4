/*
 * Request body submitting an option choice for a task group, with or without a question id.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class SubmitOptionPostBody extends BasePostBody{

    /**
     * group_id : 12j
     * task_id : 3u9vd
     * question_id : 33421
     * content : A
     */

    private String groupId;
    private String taskId;
    private String content;
    private String questionId;

    /**
     * Leaves questionId null.
     */
    public SubmitOptionPostBody(Context context, String groupId, String taskId, String content) {
        super(context);
        this.groupId = groupId;
        this.taskId = taskId;
        this.content = content;
    }

    /**
     * Here questionId comes before content, and both are Strings, so adding an id while keeping
     * the four-argument order by habit compiles and swaps the two values.
     */
    public SubmitOptionPostBody(Context context, String groupId, String taskId, String questionId, String content) {
        super(context);
        this.groupId = groupId;
        this.taskId = taskId;
        this.questionId = questionId;
        this.content = content;
    }


}
