/*
 * Request body naming one question for the add-follow call; the constructor stores the id
 * unchanged.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class QuestionAddFollowBody extends BasePostBody{


    /**
     * questionId : xxx
     */

    private String questionId;

    public QuestionAddFollowBody(Context context, String questionId) {
        super(context);
        this.questionId = questionId;
    }


}
