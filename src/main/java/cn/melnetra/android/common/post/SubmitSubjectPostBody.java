/*
 * Request body submitting an answer to a task group as text plus images.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class SubmitSubjectPostBody extends BasePostBody{
    /**
     * group_id : odLBLgEFnEX4
     * task_id : pSBGxEEFeX31
     * content : xxx
     * image_content : [{"url":"xxx.xx","page":1}]
     */

    private String groupId;
    private String taskId;
    private String content;
    private String imageContent;

    /**
     * Four Strings come in the order groupId, taskId, content, imageContent; imageContent must
     * already be encoded text, such as the doc comment's array of url and page objects.
     */
    public SubmitSubjectPostBody(Context context,String groupId, String taskId, String content, String imageContent) {
        super(context);
        this.groupId = groupId;
        this.taskId = taskId;
        this.content = content;
        this.imageContent = imageContent;
    }


}
