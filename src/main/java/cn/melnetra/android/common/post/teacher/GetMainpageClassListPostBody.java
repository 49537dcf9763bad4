/*
 * Holds a teacher id, a group id, a task type and paging values, all set at once. Here groupId is
 * an int, unlike the String group ids in the other bodies.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetMainpageClassListPostBody  extends BasePostBody {
    private String teacherId;
    private int groupId;
    private int taskType;
    private int size;
    private int page;
    /**
     * Takes page before size.
     */
    public GetMainpageClassListPostBody(Context context,String teacherId,int groupId,int taskType,int page,int size) {
        super(context);
        this.teacherId = teacherId;
        this.groupId = groupId;
        this.taskType = taskType;
        this.size = size;
        this.page = page;
    }
}
