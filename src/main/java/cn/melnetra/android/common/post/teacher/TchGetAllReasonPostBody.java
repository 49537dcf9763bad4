/*
 * Stores filter ids, a source code and paging values; every value is a primitive int, so none can
 * be null.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class TchGetAllReasonPostBody extends BasePostBody {
    private int refId;
    private int subjectId;
    private int source;
    private int page;
    private int size;

    /**
     * page and size are kept as passed, including zero or negative values.
     */
    public TchGetAllReasonPostBody(Context context, int refId, int subjectId, int source, int page, int size) {
        super(context);
        this.refId = refId;
        this.subjectId = subjectId;
        this.source = source;
        this.page = page;
        this.size = size;
    }
}
