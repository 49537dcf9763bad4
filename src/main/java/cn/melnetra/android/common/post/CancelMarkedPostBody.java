/*
 * Request body on BasePostBody carrying only the answerId passed to its constructor.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class CancelMarkedPostBody extends BasePostBody {

    private String answerId;

    public CancelMarkedPostBody(Context mContext, String answerId) {
        super(mContext);
        this.answerId = answerId;
    }
}
