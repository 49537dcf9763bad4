/*
 * Holds a teacher id and a task type. Because taskType is a boxed Integer, a null argument is kept
 * as null rather than becoming 0.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetHomePageTaskListPostBody  extends BasePostBody{
    private String teacherId;
    private Integer taskType;
    public GetHomePageTaskListPostBody(Context context,String teacherId,Integer taskType) {
        super(context);
        this.teacherId = teacherId;
        this.taskType = taskType;
    }
}
