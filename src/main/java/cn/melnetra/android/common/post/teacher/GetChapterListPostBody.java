/*
 * Holds one book id string, set by the only constructor and stored as given, including null.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetChapterListPostBody extends BasePostBody {
    public GetChapterListPostBody(Context context, String bookId){
        super(context);
        this.bookId = bookId;
    }
    private String bookId;
}
