/*
 * Holds a group name and an integer seq for a BasePostBody built from the Context; both are stored
 * exactly as passed.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class AddFavoriteGroupPostBody extends BasePostBody {
    private String name;
    private int seq;

    public AddFavoriteGroupPostBody(Context context, String name, int seq) {
        super(context);
        this.name = name;
        this.seq = seq;
    }
}
