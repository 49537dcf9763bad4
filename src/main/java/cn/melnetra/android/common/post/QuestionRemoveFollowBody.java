/*
 * Request body naming one question for the remove-follow call; its single field and its
 * constructor match QuestionAddFollowBody.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class QuestionRemoveFollowBody extends BasePostBody{


    /**
     * questionId : xxx
     */

    private String questionId;

    public QuestionRemoveFollowBody(Context context, String questionId) {
        super(context);
        this.questionId = questionId;
    }


}
