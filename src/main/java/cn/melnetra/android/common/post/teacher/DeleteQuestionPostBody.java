/*
 * Holds one id string for a BasePostBody built from the given Context, stored unchanged.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class DeleteQuestionPostBody extends BasePostBody {
    private String id;

    public DeleteQuestionPostBody(Context mContext, String id) {
        super(mContext);
        this.id = id;
    }
}
