/*
 * Request body on BasePostBody carrying a String parentId and an int subjectId, copied as passed
 * to the constructor.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetRecommendReasonPostBody extends BasePostBody {

    private String parentId;
    private int subjectId;

    public GetRecommendReasonPostBody(Context mContext, String parentId, int subjectId) {
        super(mContext);
        this.parentId = parentId;
        this.subjectId = subjectId;
    }
}
