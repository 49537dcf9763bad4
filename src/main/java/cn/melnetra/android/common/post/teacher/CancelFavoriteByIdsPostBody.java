/*
 * Holds a single tag id string for a BasePostBody built from the given Context.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class CancelFavoriteByIdsPostBody extends BasePostBody {
    private String tagId;

    public CancelFavoriteByIdsPostBody(Context mContext, String tagId) {
        super(mContext);
        this.tagId = tagId;
    }
}
