/*
 * Holds a student id and a boxed subject id for a BasePostBody built from the given Context.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class TypicalWrongQuestionPostBody extends BasePostBody {
    private String studentId;
    /**
     * Integer rather than int, so a null subject id stays null instead of becoming 0.
     */
    private Integer subjectId;

    public TypicalWrongQuestionPostBody(Context mContext, String userId, Integer subjectId) {
        super(mContext);
        // The userId argument is stored under the name studentId.
        this.studentId = userId;
        this.subjectId = subjectId;
    }
}
