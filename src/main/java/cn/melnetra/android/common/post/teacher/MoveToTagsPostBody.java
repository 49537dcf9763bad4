/*
 * Its constructor only passes the context to BasePostBody and sets nothing of its own.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class MoveToTagsPostBody extends BasePostBody {

    private Context context;

    public MoveToTagsPostBody(Context mContext) {
        super(mContext);
    }
}
