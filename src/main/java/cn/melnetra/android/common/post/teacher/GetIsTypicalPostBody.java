/*
 * Holds a teacher id and an answer id, both set by the single constructor and stored without
 * checks.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetIsTypicalPostBody  extends BasePostBody{
    private String teacherId;
    private String answerId;
    public GetIsTypicalPostBody(Context context, String teacherId, String answerId) {
        super(context);
        this.teacherId = teacherId;
        this.answerId = answerId;
    }
}
