/*
 * Request body on BasePostBody carrying a version string and userType. userType is a plain int,
 * not the UserType enum.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class CheckUpdatePostBody extends BasePostBody {

    private String version;
    private int userType;

    public CheckUpdatePostBody(Context mContext, String version, int userType) {
        super(mContext);
        this.version = version;
        this.userType = userType;
    }
}
