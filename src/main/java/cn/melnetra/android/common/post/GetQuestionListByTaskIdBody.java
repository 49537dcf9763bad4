/*
 * Request body on BasePostBody keyed by a taskId, with optional page and size.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetQuestionListByTaskIdBody extends BasePostBody {

    private String taskId;
    private int page;
    private int size;

    public GetQuestionListByTaskIdBody(Context mContext, String taskId, int page, int size) {
        super(mContext);
        this.taskId = taskId;
        this.page = page;
        this.size = size;
    }

    /**
     * Without paging arguments, page and size keep their default value of 0.
     */
    public GetQuestionListByTaskIdBody(Context mContext, String taskId) {
        super(mContext);
        this.taskId = taskId;
    }

}
