/*
 * Request body on BasePostBody carrying a mobile number and two code strings, code and vcode,
 * stored exactly as given to the constructor.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class BindMobilePostBody extends BasePostBody {

    private String mobile;
    private String code;
    private String vcode;

    public BindMobilePostBody(Context mContext, String mobile, String code, String vcode) {
        super(mContext);

        this.mobile = mobile;
        this.code = code;
        this.vcode = vcode;
    }
}
