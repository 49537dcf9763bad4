/*
 * Request body naming a user, a task and a group for a share-list call.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetShareListPostBody extends BasePostBody{
    /**
     * user_id : xxx
     * task_id : GEPNZ5IAAD2N
     * group_id : JEPNZ5IABXGN
     */

    private String userId;
    private String taskId;
    private String groupId;

    /**
     * All three ids are Strings, so swapping taskId and groupId at a call site still compiles;
     * only the argument order tells them apart.
     */
    public GetShareListPostBody(Context context, String userId, String taskId, String groupId) {
        super(context);
        this.userId = userId;
        this.taskId = taskId;
        this.groupId = groupId;
    }
}
