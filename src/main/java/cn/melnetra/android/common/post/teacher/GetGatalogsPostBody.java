/*
 * Holds one book id string, set by the only constructor, with the same shape as
 * GetChapterListPostBody.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetGatalogsPostBody extends BasePostBody {
    public GetGatalogsPostBody(Context context, String bookId){
        super(context);
        this.bookId = bookId;
    }
    private String bookId;
}
