/*
 * Request body that adds one question id to a BasePostBody, which first receives the given
 * Context. The id has no accessor and is stored without checks.
 */
package cn.melnetra.android.common.bean;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class QueryMarkedKnowledge extends BasePostBody {
    private String questionId;

    public QueryMarkedKnowledge(Context context, String questionId) {
        super(context);
        this.questionId = questionId;
    }
}
