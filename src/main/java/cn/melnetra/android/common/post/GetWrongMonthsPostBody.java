/*
 * Request body carrying only an int subject id beside what BasePostBody builds from the context; a
 * zero value is stored unchanged.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetWrongMonthsPostBody extends BasePostBody{
    /**
     * subject_id : 1
     */

    private int subjectId;

    public GetWrongMonthsPostBody(Context context, int subjectId) {
        super(context);
        this.subjectId = subjectId;
    }


}
