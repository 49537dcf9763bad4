/*
 * Request body on BasePostBody holding a questionId and an answerId. Both are Strings, so the
 * order of the constructor arguments matters.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetKnowledgetPointTree extends BasePostBody {

    private String questionId;
    private String answerId;

    public GetKnowledgetPointTree(Context mContext,String questionId,String answerId){
        super(mContext);
        this.questionId = questionId;
        this.answerId = answerId;
    }
}
