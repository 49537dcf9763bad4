/*
 * Holds an id plus optional task and user ids.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetReviewInfoPostBody extends BasePostBody {
    /**
     * Sets only id, so taskId and userId stay null.
     */
    public GetReviewInfoPostBody(Context context,String id) {
        super(context);
        this.id = id;
    }
    /**
     * The studentId argument is stored in userId.
     */
    public GetReviewInfoPostBody(Context context,String taskId,String id,String studentId) {
        super(context);
        this.taskId = taskId;
        this.id = id;
        this.userId = studentId;
    }

    private String id;
    private String taskId;
    private String userId;

}
