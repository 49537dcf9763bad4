/*
 * Builds a request body that carries a teacher id, an answer id and an int flag on top of what
 * BasePostBody sets up from the Context.
 */
package cn.melnetra.android.common.bean;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class AddTypicalPostBody extends BasePostBody {
    private String teacherId;
    private String answerId;
    private int isRight;

    /**
     * The Context goes to the base constructor first. The three values are then stored as given,
     * with no null or range checks.
     */
    public AddTypicalPostBody(Context context, String teacherId, String answerId, int isRight) {
        super(context);
        this.teacherId = teacherId;
        this.answerId = answerId;
        this.isRight = isRight;
    }
}
