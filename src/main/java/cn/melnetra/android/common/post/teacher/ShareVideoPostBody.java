/*
 * Pairs a video id with the catalog id of the share group it goes to.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**分享录屏到分享组
 */

public class ShareVideoPostBody extends BasePostBody {


    private String videoId;

    private String catalogId;


    /**
     * Takes catalogId before videoId.
     */
    public ShareVideoPostBody(Context mContext, String catalogId, String videoId) {
        super(mContext);
        this.videoId = videoId;
        this.catalogId = catalogId;
    }
}
