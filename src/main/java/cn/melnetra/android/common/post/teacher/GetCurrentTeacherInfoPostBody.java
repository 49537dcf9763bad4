/*
 * Adds no fields, so the request state comes only from BasePostBody and the given Context.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetCurrentTeacherInfoPostBody extends BasePostBody {
    public GetCurrentTeacherInfoPostBody(Context context){
        super(context);
    }
}
