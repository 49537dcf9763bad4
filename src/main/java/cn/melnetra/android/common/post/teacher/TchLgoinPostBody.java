/*
 * Collects a username, password and int user type into private fields after the superclass takes
 * the context; none of them is validated or transformed here.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class TchLgoinPostBody extends BasePostBody {
    private String username;
    private String password;
    private int userType;

    public TchLgoinPostBody(Context context, String username, String password, int userType) {
        super(context);
        this.username = username;
        this.password = password;
        this.userType = userType;
    }
}
