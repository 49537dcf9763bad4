/*
 * Request body pairing an int subject id with a String student id; the constructor stores both
 * unchanged after passing the context to BasePostBody.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetWrongDestributePostBody extends BasePostBody{
    /**
     * subject_id : 1
     * student_id : xxx
     */

    private int subjectId;
    private String studentId;

    public GetWrongDestributePostBody(Context context, int subjectId, String studentId) {
        super(context);
        this.subjectId = subjectId;
        this.studentId = studentId;
    }

}
