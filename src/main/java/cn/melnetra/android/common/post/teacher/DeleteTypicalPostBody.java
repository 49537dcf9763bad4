/*
 * Holds only a teacher id string for a BasePostBody; unlike CheckTypicalPostBody, it carries no
 * question id.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class DeleteTypicalPostBody extends BasePostBody {
    private String teacherId;

    public DeleteTypicalPostBody(Context mContext, String teacherId) {
        super(mContext);
        this.teacherId = teacherId;

    }
}
