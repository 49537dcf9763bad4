/*
 * Request body on BasePostBody carrying a single headImage string given to its constructor.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class ChangeUserHeadPostBody extends BasePostBody {

    private String headImage;

    public ChangeUserHeadPostBody(Context mContext, String headImage) {
        super(mContext);
        this.headImage = headImage;
    }
}
