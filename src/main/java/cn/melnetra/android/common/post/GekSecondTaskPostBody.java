/*
 * Request body on BasePostBody carrying a taskId, optionally with a uid.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GekSecondTaskPostBody extends BasePostBody {

    private String uid;
    private String taskId;

    public GekSecondTaskPostBody(Context mContext, String uid, String taskId) {
        super(mContext);
        this.uid = uid;
        this.taskId = taskId;
    }

    /**
     * Both constructors take only Strings, so the overload is picked by argument count. This
     * one-id form leaves uid null.
     */
    public GekSecondTaskPostBody(Context mContext, String taskId) {
        super(mContext);
        this.taskId = taskId;
    }


}
