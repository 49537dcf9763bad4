/*
 * Holds a group id, a subject id and paging values. These are the same fields as the five-argument
 * form of GetHasRevisePostBody, with no task id.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetNoRevisePostBody extends BasePostBody {
    public GetNoRevisePostBody(Context context, String groupId,int subjectId,int page,int size) {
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
}
