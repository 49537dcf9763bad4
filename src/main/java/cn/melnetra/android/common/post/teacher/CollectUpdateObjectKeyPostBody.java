/*
 * Holds a task id and a questionAnswers string, each stored as passed, for a BasePostBody. It
 * mirrors CollectSetObjectKeyPostBody field for field.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class CollectUpdateObjectKeyPostBody extends BasePostBody {
    private String taskId;
    private String questionAnswers;

    public CollectUpdateObjectKeyPostBody(Context context, String taskId, String questionAnswers) {
        super(context);
        this.taskId = taskId;
        this.questionAnswers = questionAnswers;
    }
}
