/*
 * Holds a mobile number, an integer type and two separate code strings, code and vcode, each
 * copied as passed onto a BasePostBody built from the Context.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class UpdateMobilePostBody extends BasePostBody {
    private String mobile;
    private int type;
    private String code;
    private String vcode;

    public UpdateMobilePostBody(Context mContext, String mobile, int type, String code, String vcode) {
        super(mContext);
        this.mobile = mobile;
        this.type = type;
        this.code = code;
        this.vcode = vcode;
    }
}
