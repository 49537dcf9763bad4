/*
 * Holds a group's new name, its id and an int sequence value, all set in the constructor.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class RenameGroupPostBody extends BasePostBody {

    private String name;

    private String id;

    private int seq;

    /**
     * Takes name before id.
     */
    public RenameGroupPostBody(Context mContext, String name, String id, int seq) {
        super(mContext);
        this.name = name;
        this.id = id;
        this.seq = seq;
    }
}
