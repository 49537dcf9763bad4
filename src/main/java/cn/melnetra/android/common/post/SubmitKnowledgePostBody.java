/*
 * Request body carrying a single answer id for a knowledge submission; the constructor stores it
 * unchanged.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class SubmitKnowledgePostBody extends BasePostBody{

    /**
     * answerId : xxx
     */

    private String answerId;

    public SubmitKnowledgePostBody(Context context, String answerId) {
        super(context);
        this.answerId = answerId;
    }


}
