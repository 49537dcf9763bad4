/*
 * Holds a class id and a name, both strings, for a BasePostBody built from the Context; neither is
 * checked.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class AddGroupingPostBody extends BasePostBody {
    private String classId;
    private String name;

    public AddGroupingPostBody(Context mContext, String classId, String name) {
        super(mContext);
        this.classId = classId;
        this.name = name;
    }
}
