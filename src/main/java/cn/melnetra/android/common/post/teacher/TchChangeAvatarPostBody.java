/*
 * Holds a new head image value, and optionally an id, for an avatar change; only the head image
 * can be read back, through its getter.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class TchChangeAvatarPostBody extends BasePostBody {
    private String headImage;
    private String id;

    /**
     * Leaves id null, for callers that have no id to send.
     */
    public TchChangeAvatarPostBody(Context context, String headImage) {
        super(context);
        this.headImage = headImage;
    }

    public TchChangeAvatarPostBody(Context context, String id, String headImage) {
        super(context);
        this.headImage = headImage;
        this.id = id;
    }

    public String getHeadImage() {
        return headImage;
    }
}
