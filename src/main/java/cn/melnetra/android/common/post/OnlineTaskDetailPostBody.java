/*
 * Request body carrying only the recommended task id whose online details are wanted; the
 * constructor stores it unchanged after passing the context to BasePostBody.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class OnlineTaskDetailPostBody extends BasePostBody{


    /**
     * recommend_task_id : uig7aEFGODic
     */

    private String recommendTaskId;

    public OnlineTaskDetailPostBody(Context context, String recommendTaskId) {
        super(context);
        this.recommendTaskId = recommendTaskId;
    }


}
