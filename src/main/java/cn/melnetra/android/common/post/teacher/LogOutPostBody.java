/*
 * Adds no fields of its own and only passes the context to BasePostBody.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class LogOutPostBody extends BasePostBody {
    public LogOutPostBody(Context mContext) {
        super(mContext);
    }
}
