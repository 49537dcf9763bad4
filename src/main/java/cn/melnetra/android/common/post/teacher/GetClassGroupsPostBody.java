/*
 * Holds a class id and optional paging values, and only the class id has a getter.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetClassGroupsPostBody extends BasePostBody {
    public GetClassGroupsPostBody(Context context, String classId, int page, int size) {
        super(context);
        this.classId = classId;
        this.page = page;
        this.size = size;
    }
    /**
     * Without paging arguments, page and size keep 0.
     */
    public GetClassGroupsPostBody(Context context, String classId) {
        super(context);
        this.classId = classId;
    }
    private String classId;
    private int page;
    private int size;

    /**
     * Returns the stored class id, which is null if null was passed in.
     */
    public String getClassId() {
        return classId;
    }
}
