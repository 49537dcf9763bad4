/*
 * Request body carrying one password string for a verification call; the constructor stores it as
 * given, with no trimming or checks.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetVerifyPasswordBody extends BasePostBody{


    /**
     * password : xxx
     */

    private String password;

    public GetVerifyPasswordBody(Context context, String password) {
        super(context);
        this.password = password;
    }



}
