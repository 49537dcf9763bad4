/*
 * Adds no fields, so its state is only what BasePostBody builds from the Context.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetChooseQuestionPostBody extends BasePostBody {
    public GetChooseQuestionPostBody(Context context){
        super(context);
    }
}
