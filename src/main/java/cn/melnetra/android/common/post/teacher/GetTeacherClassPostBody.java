/*
 * Carries one user id, set in the constructor after the context is passed to BasePostBody.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetTeacherClassPostBody extends BasePostBody {

    private String userId;

    public GetTeacherClassPostBody(Context mContext, String userId) {
        super(mContext);
        this.userId = userId;
    }


}
