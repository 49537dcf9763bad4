/*
 * Holds a page number and a page size for a BasePostBody. Both ints are stored unchecked, so zero
 * or negative values pass through.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetAllFavoriteQuestionPostBody extends BasePostBody {

    private int page;
    private int size;

    public GetAllFavoriteQuestionPostBody(Context mContext, int page, int size) {
        super(mContext);
        this.page = page;
        this.size = size;
    }
}
