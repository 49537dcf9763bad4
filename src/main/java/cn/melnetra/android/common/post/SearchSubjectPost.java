/*
 * Request body carrying one user id for a subject search; the constructor stores it unchanged
 * after the context goes to BasePostBody.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class SearchSubjectPost extends BasePostBody{


    /**
     * user_id : xxx
     */

    private String userId;

    public SearchSubjectPost(Context context, String userId) {
        super(context);
        this.userId = userId;
    }


}
