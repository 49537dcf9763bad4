/*
 * Request body on BasePostBody holding id, taskId and userId.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetQuestionContentBody extends BasePostBody {



        private String id;
        private String taskId;
        private String userId;

    /**
     * Takes taskId before id, so two String arguments given in the wrong order still compile.
     */
    public GetQuestionContentBody(Context mContext,String taskId,String id,String userId) {
        super(mContext);
        this.id = id;
        this.taskId = taskId;
        this.userId = userId;

    }
}
