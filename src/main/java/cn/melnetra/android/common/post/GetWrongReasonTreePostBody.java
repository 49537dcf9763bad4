/*
 * Request body naming a school, a subject and an answer for fetching a tree of wrong reasons.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetWrongReasonTreePostBody extends BasePostBody{

    /**
     * schoolId : 1
     * subjectId : 1
     * answerId : 123456
     */

    private String schoolId;
    private int subjectId;
    private String answerId;

    /**
     * schoolId is a String even though its sample value is numeric, and only subjectId is an int.
     */
    public GetWrongReasonTreePostBody(Context context, String schoolId, int subjectId, String answerId) {
        super(context);
        this.schoolId = schoolId;
        this.subjectId = subjectId;
        this.answerId = answerId;
    }

}
