/*
 * Holds group, subject and paging values plus an optional task id, with the same layout as
 * GetHasRevisePostBody.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetRevisingStudentsPostBody extends BasePostBody {
    /**
     * With this form taskId stays null.
     */
    public GetRevisingStudentsPostBody(Context context, String groupId,int subjectId,int page,int size) {
        super(context);
        this.groupId = groupId;
        this.subjectId = subjectId;
        this.page = page;
        this.size = size;
    }
    /**
     * Delegates to the five-argument constructor, so base setup and the shared fields run once,
     * and then adds taskId.
     */
    public GetRevisingStudentsPostBody(Context context, String groupId,int subjectId,int page,int size,String taskId) {
       this(context,groupId,subjectId,page,size);
        this.taskId = taskId;
    }
    private String groupId;
    private int subjectId;
    private int page;
    private int size;
    private String taskId;
}
