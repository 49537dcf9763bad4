/*
 * Holds user, group, subject and paging values, all set by one constructor. Unlike
 * GetStudentHasRevisePostBody, it also carries a group id.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetStudentNORevisePostBody  extends BasePostBody {
    public GetStudentNORevisePostBody(Context context, String userId,String groupId,int subjectId,int page,int size) {
        super(context);
        this.userId = userId;
        this.groupId = groupId;
        this.subjectId = subjectId;
        this.page = page;
        this.size = size;
    }
    private String userId;
    private String groupId;
    private int subjectId;
    private int page;
    private int size;
}
