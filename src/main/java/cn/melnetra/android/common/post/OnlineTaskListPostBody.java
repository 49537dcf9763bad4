/*
 * Request body asking for one page of online tasks in a subject.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class OnlineTaskListPostBody extends BasePostBody {

    /**
     * subject_id : 1
     * page : 1
     * size : 10
     */

    private int subjectId;
    private int page;
    private int size;

    /**
     * The three ints come in the order subjectId, page, size, and a swap between them compiles
     * unnoticed.
     */
    public OnlineTaskListPostBody(Context context, int subjectId, int page, int size) {
        super(context);
        this.subjectId = subjectId;
        this.page = page;
        this.size = size;
    }


}
