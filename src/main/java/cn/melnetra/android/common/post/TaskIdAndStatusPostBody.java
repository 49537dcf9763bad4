/*
 * Holds a user id string and an integer subject id, set once on a BasePostBody built from the
 * given Context.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class TaskIdAndStatusPostBody extends BasePostBody {
    private String uid;
    private int subjectId;

    public TaskIdAndStatusPostBody(Context mContext, String uid, int subjectId) {
        super(mContext);
        this.uid = uid;
        this.subjectId = subjectId;
    }
}
