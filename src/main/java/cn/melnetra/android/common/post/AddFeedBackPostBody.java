/*
 * Request body built on BasePostBody carrying feedback content, image URLs held as a single
 * string, and a mobile number, each stored as passed to the constructor.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class AddFeedBackPostBody extends BasePostBody {

    private String content;
    private String imageUrls;
    private String mobile;

    public AddFeedBackPostBody(Context mContext, String content, String imageUrls, String mobile) {
        super(mContext);
        this.content = content;
        this.imageUrls = imageUrls;
        this.mobile = mobile;
    }
}
