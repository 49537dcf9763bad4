/*
 * Request body on BasePostBody carrying a single questionId taken from its constructor.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class CheckKnowledgeExistPostBody extends BasePostBody {
    private String questionId;

    public CheckKnowledgeExistPostBody(Context mContext, String questionId) {
        super(mContext);
        this.questionId = questionId;
    }
}
