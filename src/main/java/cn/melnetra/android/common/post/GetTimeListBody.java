/*
 * Request body holding a user type and a subject id, both ints.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetTimeListBody extends BasePostBody {
    /**
     * user_type : 1
     * subject_id : 1
     */

    private int userType;
    private int subjectId;

    /**
     * Both parameters are ints with userType first; swapping them compiles without any warning, so
     * keep the declared order.
     */
    public GetTimeListBody(Context context, int userType, int subjectId) {
        super(context);
        this.userType = userType;
        this.subjectId = subjectId;
    }
}
