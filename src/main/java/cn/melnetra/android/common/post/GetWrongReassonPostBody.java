/*
 * Request body with the same fields, types and constructor order as the wrong-reason-tree body: a
 * school id, a subject id and an answer id.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetWrongReassonPostBody extends BasePostBody{
    /**
     * schoolId : 1
     * subjectId : 1
     * answerId : 123456
     */

    private String schoolId;
    private int subjectId;
    private String answerId;

    /**
     * The constructor stores each argument unchanged after BasePostBody has taken the context.
     */
    public GetWrongReassonPostBody(Context context, String schoolId, int subjectId, String answerId) {
        super(context);
        this.schoolId = schoolId;
        this.subjectId = subjectId;
        this.answerId = answerId;
    }


}
