/*
 * Pairs a task id with an int scoring mode for the marking-way request.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class MarkWayPostBody extends BasePostBody {

    /**
     *  String	TaskId
     */
    private String taskId;

    /**
     * Number	打分方式
     */
    private int scoreModel;

    /**
     * scoreModel is stored without a range check.
     */
    public MarkWayPostBody(Context mContext, String taskId, int scoreModel) {
        super(mContext);
        this.taskId = taskId;
        this.scoreModel = scoreModel;
    }
}
