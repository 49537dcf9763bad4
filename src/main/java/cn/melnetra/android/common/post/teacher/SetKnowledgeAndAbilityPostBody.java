/*
 * Holds a question id plus either a tags string or a single tag id, depending on which constructor
 * is used. The field that the other constructor sets stays null.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**为题目添加知识点和能力点
 */

public class SetKnowledgeAndAbilityPostBody extends BasePostBody {

    private String questionId;

    private String tags;
    /**
     * 标签ID
     */
    private String tagId;

    /**
     * Sets tags and leaves tagId null.
     */
    public SetKnowledgeAndAbilityPostBody(Context mContext, String questionId, String tags) {
        super(mContext);
        this.questionId = questionId;
        this.tags = tags;
    }

    /**
     * selectTagId 未使用
     */
    public SetKnowledgeAndAbilityPostBody(Context mContext, String questionId, String tagId, String selectTagId) {
        super(mContext);
        this.questionId = questionId;
        this.tagId = tagId;
    }



}
