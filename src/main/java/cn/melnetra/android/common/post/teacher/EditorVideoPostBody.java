/*
 * Holds an id, a name and a catalog id, all strings stored as passed, for a BasePostBody built
 * from the given Context.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class EditorVideoPostBody extends BasePostBody {
    private String id;
    private String name;
    private String catalogId;

    public EditorVideoPostBody(Context mContext, String id, String name, String catalogId) {
        super(mContext);
        this.id = id;
        this.name = name;
        this.catalogId = catalogId;
    }
}
