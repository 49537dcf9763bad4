/*
 * Request body for resetting a password with a mobile number, two codes and the new password.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class ResetPasswordPostBody extends BasePostBody{

    /**
     * mobile : xxx
     * code : 1234
     * vcode : abcd
     * password : xxx
     */

    private String mobile;
    private String code;
    private String vcode;
    private String password;

    /**
     * All four values are Strings in the order mobile, code, vcode, password, so mixing up the two
     * codes compiles without complaint.
     */
    public ResetPasswordPostBody(Context context, String mobile, String code, String vcode, String password) {
        super(context);
        this.mobile = mobile;
        this.code = code;
        this.vcode = vcode;
        this.password = password;
    }

}
