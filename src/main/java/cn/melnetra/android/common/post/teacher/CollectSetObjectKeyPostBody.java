/*
 * Holds a task id and a questionAnswers string for a BasePostBody. Its fields and constructor
 * match CollectUpdateObjectKeyPostBody exactly.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class CollectSetObjectKeyPostBody extends BasePostBody{
    private String taskId;
    private String questionAnswers;

    public CollectSetObjectKeyPostBody(Context context, String taskId, String questionAnswers) {
        super(context);
        this.taskId = taskId;
        this.questionAnswers = questionAnswers;
    }
}
