/*
 * Holds a single tag id string, set by the only constructor and stored as given.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetFavoriteByTagPostBody extends BasePostBody {
    public GetFavoriteByTagPostBody(Context context, String tagId) {
        super(context);
        this.tagId = tagId;
    }
    private String tagId;
}
