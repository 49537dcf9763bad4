/*
 * Holds one integer type for a BasePostBody built from the given Context, stored as passed.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetBannersPostBody extends BasePostBody {

    private int type;

    public GetBannersPostBody(Context mContext, int type) {
        super(mContext);
        this.type = type;
    }
}
