/*
 * Request body submitting a homework task, with an optional time cost and optional
 * fill-in-the-blank answers as JSON text. The constructor chosen decides which of these are set.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class SubmitHomeworkPostBody extends BasePostBody {


    /**
     * task_id : bhOfJAoDpa0z
     * cost_time: time
     * fill_blank_online_answer_json:{}
     */
    private String taskId;
    /**
     * This is a long, unlike the int used for costTime in SubmitOfflinePostBody.
     */
    private long costTime;
    private String fillBlankOnlineAnswerJson;

    /**
     * Leaves fillBlankOnlineAnswerJson null.
     */
    public SubmitHomeworkPostBody(Context context, String taskId, long costTime) {
        super(context);
        this.taskId = taskId;
        this.costTime = costTime;
    }

    /**
     * Leaves costTime at 0 and fillBlankOnlineAnswerJson null.
     */
    public SubmitHomeworkPostBody(Context context, String taskId) {
        super(context);
        this.taskId = taskId;
    }

    public SubmitHomeworkPostBody(Context context, String taskId, long costTime, String fillBlankOnlineAnswerJson) {
        super(context);
        this.taskId = taskId;
        this.costTime = costTime;
        this.fillBlankOnlineAnswerJson = fillBlankOnlineAnswerJson;
    }
}
