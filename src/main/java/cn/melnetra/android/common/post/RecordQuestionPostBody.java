/*
 * Request body carrying a single question id; the constructor stores it as given, and BasePostBody
 * supplies whatever the context contributes.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class RecordQuestionPostBody extends BasePostBody{
    /**
     * questionId : IP8zywAC1lhq
     */

    private String questionId;

    public RecordQuestionPostBody(Context context, String questionId) {
        super(context);
        this.questionId = questionId;
    }



}
