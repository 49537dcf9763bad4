/*
 * Request body for one page of a user's wrong questions in a subject, filtered by revision state.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * subject_id : 1
 * user_id : xxx
 * is_revised : 1
 * page : 1
 * size : 10
 */
public class GetWrongQuestionPostBody extends BasePostBody {

    /**
     * The initial 0 never reaches a built body, because the only constructor assigns isRevised
     * from its last argument.
     */
    private int isRevised = 0;
    private String userId;
    private int subjectId;
    private int page;
    private int size;

    public GetWrongQuestionPostBody(Context context, String userId, int subjectId, int page, int size, int isRevised) {
        super(context);
        this.userId = userId;
        this.subjectId = subjectId;
        this.page = page;
        this.size = size;
        this.isRevised = isRevised;
    }



}
