/*
 * Stores a grouping id and, through the first constructor only, a name.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class UpdateGroupingPostBody extends BasePostBody {
    private String id;
    private String name;

    public UpdateGroupingPostBody(Context context, String id, String name) {
        super(context);
        this.id = id;
        this.name = name;
    }

    /**
     * The id-only form leaves name null, for calls that need only the id.
     */
    public UpdateGroupingPostBody(Context context, String id) {
        super(context);
        this.id = id;
    }
}
