/*
 * Holds a teacher id and a question id, both strings, for a BasePostBody built from the given
 * Context.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class CheckTypicalPostBody extends BasePostBody {
    private String teacherId;
    private String questionId;

    public CheckTypicalPostBody(Context mContext, String teacherId, String questionId) {
        super(mContext);
        this.teacherId = teacherId;
        this.questionId = questionId;

    }
}
