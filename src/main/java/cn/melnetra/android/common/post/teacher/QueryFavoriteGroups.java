/*
 * Carries one question id for the favorite groups query, set in the constructor after the context
 * goes to BasePostBody.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class QueryFavoriteGroups extends BasePostBody {

    private String questionId;

    public QueryFavoriteGroups(Context mContext, String questionId) {
        super(mContext);
        this.questionId = questionId;
    }
}
