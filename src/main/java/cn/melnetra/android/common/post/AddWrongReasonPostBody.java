/*
 * Request body on BasePostBody holding a wrong-reason entry's name, depth, source, seq, subject
 * id, parent id and ref id, all copied from the constructor.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class AddWrongReasonPostBody extends BasePostBody {

    private String name;
    private int depth;
    private int source;
    private int seq;
    private int subjectId;
    private String parentId;
    private int refId;

    /**
     * parentId is a String while refId is an int, so the two ids are not interchangeable.
     */
    public AddWrongReasonPostBody(Context mContext, String name, int depth, int source, int seq, int subjectId, String parentId, int refId) {
        super(mContext);
        this.name = name;
        this.depth = depth;
        this.source = source;
        this.seq = seq;
        this.subjectId = subjectId;
        this.parentId = parentId;
        this.refId = refId;
    }
}
