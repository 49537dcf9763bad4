/*
 * Holds a task id, a question id and a video id, all strings, for a BasePostBody; each is stored
 * exactly as the constructor receives it.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class AddStuVideoPostBody extends BasePostBody {
    private String taskId;
    private String questionId;
    private String videoId;

    public AddStuVideoPostBody(Context mContext, String taskId, String questionId, String videoId) {
        super(mContext);
        this.taskId = taskId;
        this.questionId = questionId;
        this.videoId = videoId;
    }
}
