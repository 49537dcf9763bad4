/*
 * Request body carrying a single task id for a typical-list call; within this class only the
 * constructor sets it.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetTypicalListPostBody extends BasePostBody{


    /**
     * taskId : xxx
     */

    private String taskId;

    public GetTypicalListPostBody(Context context, String taskId) {
        super(context);
        this.taskId = taskId;
    }

}
