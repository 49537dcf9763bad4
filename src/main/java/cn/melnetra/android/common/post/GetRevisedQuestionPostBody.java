/*
 * Request body for fetching a user's questions in one subject, filtered by revision state, one
 * page at a time. The constructor passes the context to BasePostBody and then stores each argument
 * unchanged.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetRevisedQuestionPostBody extends BasePostBody{
    /**
     * subject_id : 1
     * user_id : xxx
     * is_revised : 1
     * page : 1
     * size : 10
     */

    private String userId;
    private int subjectId;
    private int isRevised;
    private int page;
    private int size;

    public GetRevisedQuestionPostBody(Context context, String userId, int subjectId, int isRevised, int page, int size) {
        super(context);
        this.userId = userId;
        this.subjectId = subjectId;
        this.isRevised = isRevised;
        this.page = page;
        this.size = size;
    }
}
