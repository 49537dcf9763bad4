/*
 * Holds one teacher id string for a BasePostBody built from the given Context, stored as passed.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class DragePostBody extends BasePostBody {
    private String teacherId;

    public DragePostBody(Context mContext, String teacherId) {
        super(mContext);
        this.teacherId = teacherId;
    }
}
