/*
 * Holds one question id for a BasePostBody; the constructor's id argument is stored under the name
 * questionId.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetAllAbilityPostBody extends BasePostBody{

    private String questionId;

    public GetAllAbilityPostBody(Context mContext, String id) {
        super(mContext);
        this.questionId = id;
    }
}
