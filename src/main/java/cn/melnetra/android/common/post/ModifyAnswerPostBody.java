/*
 * Request body replacing the images of an answer within a task group.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class ModifyAnswerPostBody extends BasePostBody{

    /**
     * group_id : odLBLgEFnEX4
     * task_id : pSBGxEEFeX31
     * image_content : [{"url":"xxx.xx","page":1}]
     */

    private String groupId;
    private String taskId;
    /**
     * Holds encoded text, so the caller must turn the image list into a string before building the
     * body, shaped like the doc comment's array of url and page objects.
     */
    private String imageContent;

    public ModifyAnswerPostBody(Context context,String groupId, String taskId, String imageContent) {
        super(context);
        this.groupId = groupId;
        this.taskId = taskId;
        this.imageContent = imageContent;
    }


}
