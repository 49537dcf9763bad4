/*
 * Request body on BasePostBody carrying a String questionId and an int subjectId, copied as passed
 * to the constructor.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetRecommendPostBody extends BasePostBody {

    private String questionId;
    private int subjectId;

    public GetRecommendPostBody(Context mContext,String questionId,int subjectId) {
        super(mContext);
        this.questionId = questionId;
        this.subjectId = subjectId;
    }
}
