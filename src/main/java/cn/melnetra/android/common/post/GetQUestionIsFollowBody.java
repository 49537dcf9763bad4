/*
 * Request body on BasePostBody carrying the single questionId passed to its constructor.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetQUestionIsFollowBody extends BasePostBody {

    private String questionId;

    public GetQUestionIsFollowBody(Context mContext,String questionId) {
        super(mContext);
        this.questionId = questionId;

    }
}
