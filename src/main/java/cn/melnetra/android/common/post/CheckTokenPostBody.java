/*
 * Adds no fields of its own and only hands the context to BasePostBody.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class CheckTokenPostBody extends BasePostBody {
    public CheckTokenPostBody(Context mContext) {
        super(mContext);
    }
}
