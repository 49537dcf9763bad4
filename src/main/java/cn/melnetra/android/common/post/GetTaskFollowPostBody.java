/*
 * Request body asking for one page of followed tasks in a subject.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetTaskFollowPostBody extends BasePostBody{


    /**
     * subject_id : 3
     * page : 1
     * size : 10
     */

    private int subjectId;
    private int page;
    private int size;

    /**
     * page and size are stored without checks, so a zero or negative value reaches the request as
     * it is.
     */
    public GetTaskFollowPostBody(Context context, int subjectId, int page, int size) {
        super(context);
        this.subjectId = subjectId;
        this.page = page;
        this.size = size;
    }


}
