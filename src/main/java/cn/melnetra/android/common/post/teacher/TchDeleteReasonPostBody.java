/*
 * Wraps one id in a body built on BasePostBody; the constructor copies it without checking it.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class TchDeleteReasonPostBody extends BasePostBody {
    private String id;

    public TchDeleteReasonPostBody(Context context, String id) {
        super(context);
        this.id = id;
    }
}
