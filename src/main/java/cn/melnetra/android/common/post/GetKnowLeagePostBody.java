/*
 * Request body on BasePostBody carrying one questionId from its constructor.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetKnowLeagePostBody extends BasePostBody {

    private String questionId;

    public GetKnowLeagePostBody(Context mContext, String questionId){
        super(mContext);
        this.questionId = questionId;
    }
}
