/*
 * Holds one question id string for a BasePostBody built from the given Context, stored as passed.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class CheckIsFavoritedPostBody extends BasePostBody {
    private String questionId;

    public CheckIsFavoritedPostBody(Context mContext, String questionId) {
        super(mContext);
        this.questionId = questionId;
    }
}
