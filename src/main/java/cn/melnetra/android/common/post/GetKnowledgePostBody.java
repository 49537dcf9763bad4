/*
 * Request body on BasePostBody keyed by a single answerId from its constructor.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetKnowledgePostBody extends BasePostBody{

    private String answerId;

    public GetKnowledgePostBody(Context mContext,String answerId){
        super(mContext);
        this.answerId = answerId;
    }
}
