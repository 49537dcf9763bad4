/*
 * Request body carrying the old and the new password for a change-password call.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class ModifyPwdPostBody extends BasePostBody{


    /**
     * old_password : xxx
     * newPassword : xxx
     */

    private String oldPassword;
    private String newPassword;

    /**
     * Both parameters are Strings with the old password first; the constructor stores them as
     * given and does not compare them.
     */
    public ModifyPwdPostBody(Context context, String oldPassword, String newPassword) {
        super(context);
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

}
