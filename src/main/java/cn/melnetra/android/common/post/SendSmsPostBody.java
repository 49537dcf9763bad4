/*
 * Request body asking for an SMS to a mobile number, with a verification code and an int type.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class SendSmsPostBody extends BasePostBody {
    /**
     * mobile : 12345678901
     * vcode : abcd
     * type : 1
     */

    private String mobile;
    private String vcode;
    private int type;

    /**
     * The mobile number is kept as a String, so leading zeros and formatting survive exactly as
     * given.
     */
    public SendSmsPostBody(Context context, String mobile, String vcode, int type) {
        super(context);
        this.mobile = mobile;
        this.vcode = vcode;
        this.type = type;
    }


}
