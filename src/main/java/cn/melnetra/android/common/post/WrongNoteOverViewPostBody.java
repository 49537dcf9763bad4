/*
 * Holds only a numeric subject id for a BasePostBody; as a primitive int it can never be null.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class WrongNoteOverViewPostBody extends BasePostBody {
    private int subjectId;

    public WrongNoteOverViewPostBody(Context mContext, int subjectId) {
        super(mContext);
        this.subjectId = subjectId;
    }
}
