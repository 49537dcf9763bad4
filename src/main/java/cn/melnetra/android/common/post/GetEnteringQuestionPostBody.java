/*
 * Paged request body on BasePostBody filtering by subject and grade ids. Page and size are stored
 * as given, with no range checks.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetEnteringQuestionPostBody extends BasePostBody  {

    private int subjectId;
    private int gradeId;
    private int page;
    private int size;

    public GetEnteringQuestionPostBody(Context mContext, int subjectId, int gradeId, int page, int size) {
        super(mContext);
        this.subjectId = subjectId;
        this.gradeId = gradeId;
        this.page = page;
        this.size = size;
    }
}
