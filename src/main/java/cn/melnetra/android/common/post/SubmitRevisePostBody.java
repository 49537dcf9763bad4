/*
 * Request body submitting a revision of an answer: new text and images, a comment, an id, and the
 * original text and images.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class SubmitRevisePostBody extends BasePostBody{
    /**
     * answer_id : xxx
     * content : xxx
     * image_content : [{"url":"xxx.xx","page":1}]
     * comment : xxx
     * id : xxx
     * origin_content : xxx
     * origin_image_content : [{"url":"xxx.xx","page":1}]
     */

    private String answerId;
    private String content;
    /**
     * The image list is held as encoded text shaped like the doc comment's array of url and page
     * objects; originImageContent uses the same shape.
     */
    private String imageContent;
    private String comment;
    private String id;
    private String originContent;
    private String originImageContent;

    /**
     * All seven parameters are Strings in field order, so any swap compiles; keep the new content
     * and the origin values in their own slots.
     */
    public SubmitRevisePostBody(Context context, String answerId, String content, String imageContent, String comment, String id, String originContent, String originImageContent) {
        super(context);
        this.answerId = answerId;
        this.content = content;
        this.imageContent = imageContent;
        this.comment = comment;
        this.id = id;
        this.originContent = originContent;
        this.originImageContent = originImageContent;
    }

}
