/*
 * Carries a single teacher id for the request listing a teacher's classes, set by the constructor
 * after the context goes to BasePostBody.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetTeacherAllClassPostBody extends BasePostBody {

    private String teacherId;

    public GetTeacherAllClassPostBody(Context mContext, String teacherId) {
        super(mContext);
        this.teacherId = teacherId;
    }
}
