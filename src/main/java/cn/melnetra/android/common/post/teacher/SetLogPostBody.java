/*
 * Carries one log text string, stored as passed by the constructor after the context goes to
 * BasePostBody.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**上传log的请求的post body类
 */

public class SetLogPostBody extends BasePostBody {
    /**
     * 	信息
     */
    private String info;


    public SetLogPostBody(Context mContext,String info) {
        super(mContext);
        this.info = info;
    }
}
