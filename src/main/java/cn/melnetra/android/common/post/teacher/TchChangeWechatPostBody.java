/*
 * Gathers an id, two WeChat identifiers, a nickname and an int type into private fields after the
 * superclass receives the context.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class TchChangeWechatPostBody extends BasePostBody {
    private String id;
    private String wxOpenId;
    private String wxUnionId;
    private String nickname;
    private int type;

    /**
     * Every value is stored as given; no range or null check is made here.
     */
    public TchChangeWechatPostBody(Context context, String id, String wxOpenId, String wxUnionId, String nickname, int type) {
        super(context);
        this.id = id;
        this.wxOpenId = wxOpenId;
        this.wxUnionId = wxUnionId;
        this.nickname = nickname;
        this.type = type;
    }
}
