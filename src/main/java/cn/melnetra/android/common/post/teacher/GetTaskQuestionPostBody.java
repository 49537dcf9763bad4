/*
 * Holds a task id and optional paging values for the task question request, with two constructors
 * that differ only in whether paging is given.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetTaskQuestionPostBody extends BasePostBody {
    /**
     * 	String	任务ID
     */
    private String taskId;
    /**
     * 	Number	第几页
     */
    private int page;

    /**
     * 	Number	每页条数
     */
    private int size;

    public GetTaskQuestionPostBody(Context context,String taskId, int page, int size) {
        super(context);
        this.taskId = taskId;
        this.page = page;
        this.size = size;
    }

    /**
     * Leaves page and size at their int default of 0.
     */
    public GetTaskQuestionPostBody(Context context,String taskId) {
        super(context);
        this.taskId = taskId;
    }
}
