/*
 * Request body submitting the answers to an online recommended task.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class OnlineTaskSubmitPostBody extends BasePostBody{
    /**
     * recommend_task_id : uig7aEFGODic
     * answer_content_json : xxx
     */

    private String recommendTaskId;
    /**
     * This field is a String, so the caller must serialize the answers to JSON text first; the
     * body stores that text unchanged.
     */
    private String answerContentJson;

    public OnlineTaskSubmitPostBody(Context context, String recommendTaskId, String answerContentJson) {
        super(context);
        this.recommendTaskId = recommendTaskId;
        this.answerContentJson = answerContentJson;
    }


}
