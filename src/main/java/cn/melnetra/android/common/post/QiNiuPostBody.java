/*
 * Request body that adds no fields to what BasePostBody builds from the context.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class QiNiuPostBody extends BasePostBody{

    public QiNiuPostBody(Context context) {
        super(context);
    }
}
