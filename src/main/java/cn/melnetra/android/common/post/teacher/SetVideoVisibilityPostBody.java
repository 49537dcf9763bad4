/*
 * Carries only a video id for the visibility request, set in the constructor; no visibility value
 * is held.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**设置答案录屏的可见性
 */

public class SetVideoVisibilityPostBody extends BasePostBody {



    private String videoId;



    public SetVideoVisibilityPostBody(Context mContext, String videoId) {
        super(mContext);
        this.videoId = videoId;
    }
}
