/*
 * Request body for one page of wrong questions in an offline task.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class OfflineWrongQuestionPostBody extends BasePostBody{
    /**
     * task_id : Y9eJvoOABTBh
     * page : 1
     * size : 10
     */

    private final String taskId;
    private final int page;
    private final int size;

    public OfflineWrongQuestionPostBody(Context context, String taskId, int page, int size) {
        super(context);
        this.taskId = taskId;
        this.page = page;
        this.size = size;
    }

}
