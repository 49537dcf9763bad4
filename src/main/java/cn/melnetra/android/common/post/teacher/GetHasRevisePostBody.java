/*
 * Holds group, subject and paging values plus an optional task id.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetHasRevisePostBody extends BasePostBody {
    /**
     * Delegates to the five-argument constructor and then adds taskId.
     */
    public GetHasRevisePostBody(Context context,String groupId,int subjectId,int page,int size, String taskId) {
        this(context, groupId, subjectId, page, size);
        this.taskId = taskId;
    }
    /**
     * Sets group, subject, page and size, and taskId remains null.
     */
    public GetHasRevisePostBody(Context context,String groupId,int subjectId,int page,int size) {
        super(context);
        this.groupId = groupId;
        this.subjectId = subjectId;
        this.page = page;
        this.size = size;
    }
    private String groupId;
    private int subjectId;
    private int page;
    private int size;
    private String taskId;
}
