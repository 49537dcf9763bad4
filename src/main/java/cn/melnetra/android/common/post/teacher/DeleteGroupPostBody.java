/*
 * Holds one id string for a BasePostBody. The field is declared after the constructor, which Java
 * allows.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class DeleteGroupPostBody extends BasePostBody {

    public DeleteGroupPostBody(Context mContext, String id) {
        super(mContext);
        this.id = id;
    }

    private String id;
}
