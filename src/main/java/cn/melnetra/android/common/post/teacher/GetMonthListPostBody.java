/*
 * Holds a user type and a subject id as ints, both required by the one constructor after the
 * Context goes to BasePostBody.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetMonthListPostBody extends BasePostBody{
    public GetMonthListPostBody(Context context, int userType, int subjectId) {
        super(context);
        this.userType = userType;
        this.subjectId = subjectId;
    }
    private int userType;
    private int subjectId;
}
