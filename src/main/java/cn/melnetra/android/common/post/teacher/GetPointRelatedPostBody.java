/*
 * Holds a user id, a class id and a subject id, all set by the one constructor. Its fields match
 * GetChapterRelatedPostBody, GetReasonRealtedPostBody and GetSectionRelatedPostBody.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetPointRelatedPostBody extends BasePostBody {
    public GetPointRelatedPostBody(Context context,String userId,String classId,int subjectId){
        super(context);
        this.userId = userId;
        this.classId = classId;
        this.subjectId = subjectId;
    }
    private String userId;
    private String classId;
    private int subjectId;
}
