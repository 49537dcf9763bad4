/*
 * Pairs a question id with a tag id for the move-to-group request, both set in the constructor.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class MoveToGroupPostBody extends BasePostBody {

    private String questionId;

    private String tagId;

    /**
     * Takes questionId before tagId.
     */
    public MoveToGroupPostBody(Context mContext, String questionId, String tagId) {
        super(mContext);
        this.questionId = questionId;
        this.tagId = tagId;
    }
}
