/*
 * Holds a school id and a user id, both strings, on a BasePostBody built from the Context. Nothing
 * in this class reads them after construction.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class TestBody extends BasePostBody {
    private String schoolId;
    private String userId;

    public TestBody(Context mContext, String schoolId, String userId) {
        super(mContext);
        this.schoolId = schoolId;
        this.userId = userId;
    }
}
