/*
 * Request body that marks a question in a task with image content and a comment.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class SignQuestionPostBody extends BasePostBody{
    /**
     * taskId : xxx
     * questionId : xxx
     * imageContent : xxx
     */
    private long costTime= 0;
    private String taskId;
    private String questionId;
    private String imageContent;
    private String comment;

    /**
     * taskId, questionId, imageContent and comment are all Strings taken in that order; the image
     * content arrives as text, so the caller must encode any structure it needs.
     */
    public SignQuestionPostBody(Context context, String taskId, String questionId, String imageContent, String comment) {
        super(context);
        this.taskId = taskId;
        this.questionId = questionId;
        this.imageContent = imageContent;
        this.comment = comment;
    }

}
