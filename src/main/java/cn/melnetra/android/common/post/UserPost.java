/*
 * Holds a username, a password and an integer user type for a BasePostBody. Unlike the other
 * bodies here, this constructor takes the Context third, not first.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class UserPost extends BasePostBody {
    private String username;
    private String password;
    private int userType;

    public UserPost(String username, String password, Context context, int userType) {
        super(context);
        this.username = username;
        this.password = password;
        this.userType = userType;
    }
}
