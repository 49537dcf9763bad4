/*
 * Holds a video id and an optional question id for removing an answer recording.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**删除答案录屏
 */

public class RemoveVideoPostBody extends BasePostBody {

    private String videoId;
    private String questionId;

    /**
     * questionId comes before videoId here, the reverse of field order.
     */
    public RemoveVideoPostBody(Context mContext, String questionId, String videoId) {
        super(mContext);
        this.videoId = videoId;
        this.questionId = questionId;

    }



    /**
     * Leaves questionId null.
     */
    public RemoveVideoPostBody(Context mContext, String videoId) {
        super(mContext);
        this.videoId = videoId;
    }
}
