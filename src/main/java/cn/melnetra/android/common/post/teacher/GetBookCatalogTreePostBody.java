/*
 * Holds a book id for a BasePostBody built from the given Context, alongside a model value.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetBookCatalogTreePostBody extends BasePostBody {


    /**
     * Set to 0 here and never changed, since the constructor does not touch it and there is no
     * setter.
     */
    private int model = 0;
    private String bookId;

    public GetBookCatalogTreePostBody(Context mContext, String bookId) {
        super(mContext);
        this.bookId = bookId;
    }
}
