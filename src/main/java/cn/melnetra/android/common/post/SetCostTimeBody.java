/*
 * Request body reporting a time cost for a user in a subject.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class SetCostTimeBody extends BasePostBody {

    private int subjectId;
    private int costTime;
    private String userId;

    /**
     * subjectId and costTime are both ints with the subject first, so swapping them compiles
     * unnoticed.
     */
    public SetCostTimeBody(Context context, int subjectId, int costTime, String userId) {
        super(context);
        this.subjectId = subjectId;
        this.costTime = costTime;
        this.userId = userId;
    }
}
