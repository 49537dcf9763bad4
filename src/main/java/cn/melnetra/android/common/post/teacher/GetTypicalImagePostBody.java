/*
 * Holds the task, teacher and question ids needed to fetch a task's question and answer
 * screenshots.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**拿出布置任务的题目与答案截图
 */

public class GetTypicalImagePostBody extends BasePostBody {

    private String taskId;

    private String teacherId;

    private String questionId;

    /**
     * All three ids are Strings, so the caller's argument order must match this one.
     */
    public GetTypicalImagePostBody(Context mContext, String taskId, String teacherId, String questionId) {
        super(mContext);
        this.taskId = taskId;
        this.teacherId = teacherId;
        this.questionId = questionId;
    }
}
