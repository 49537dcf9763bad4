/*
 * Holds the old and new password strings for a BasePostBody built from the Context; the two are
 * not compared here.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class ChangePassowrdPostBody extends BasePostBody {
    private String oldPassword;
    private String newPassword;

    public ChangePassowrdPostBody(Context context, String oldPassword, String newPassword) {
        super(context);
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
