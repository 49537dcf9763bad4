/*
 * Request body carrying one user id for a teacher-list call; the constructor passes the context up
 * and stores the id unchanged.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetTeacherListPostBody extends BasePostBody{


    /**
     * user_id : xxx
     */

    private String userId;

    public GetTeacherListPostBody(Context context, String userId) {
        super(context);
        this.userId = userId;
    }


}
