/*
 * Holds a user id, a subject id and paging values.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetStudentHasRevisePostBody extends BasePostBody {
    /**
     * The stuId argument is stored in userId, and this body carries no group id.
     */
    public GetStudentHasRevisePostBody(Context context, String stuId,int subjectId,int page,int size) {
        super(context);
        this.userId = stuId;
        this.subjectId = subjectId;
        this.page = page;
        this.size = size;
    }
    private String userId;
    private int subjectId;
    private int page;
    private int size;
}
