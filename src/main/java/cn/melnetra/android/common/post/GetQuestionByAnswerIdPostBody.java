/*
 * Request body on BasePostBody carrying a questionId and an answerId, questionId first, both
 * copied unchanged from the constructor.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetQuestionByAnswerIdPostBody extends BasePostBody {

    private String questionId;
    private String answerId;

    public GetQuestionByAnswerIdPostBody(Context mContext,String questionId,String answerId){
        super(mContext);
        this.questionId = questionId;
        this.answerId =answerId;

    }
}
