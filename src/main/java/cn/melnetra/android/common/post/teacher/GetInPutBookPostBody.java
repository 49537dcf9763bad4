/*
 * Holds a single int subject id, set by the only constructor, with no other state beyond
 * BasePostBody.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetInPutBookPostBody extends BasePostBody {
    public GetInPutBookPostBody(Context context, int subjectId){
        super(context);
        this.subjectId = subjectId;
    }
    private int subjectId;
}
