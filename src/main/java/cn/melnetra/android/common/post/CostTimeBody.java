/*
 * Request body on BasePostBody carrying only the userId given to its constructor.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class CostTimeBody extends BasePostBody {

    private String userId;

    public CostTimeBody(Context mContext, String userId) {
        super(mContext);
        this.userId = userId;
    }
}
