/*
 * Carries a single knowledge name string on top of BasePostBody; the constructor stores it
 * unchanged once the superclass has the context.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class addSearchKnowledgePostBody extends BasePostBody {
    private String knowledgeName;

    public addSearchKnowledgePostBody(Context context, String knowledgeName) {
        super(context);
        this.knowledgeName = knowledgeName;
    }
}
