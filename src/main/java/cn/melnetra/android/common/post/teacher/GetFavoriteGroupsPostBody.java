/*
 * Holds one isContainAll flag that starts at 0. The one-argument constructor keeps that default,
 * and the two-argument form delegates to it first, so BasePostBody setup runs once before the flag
 * is overwritten.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * 得到题目的标签
 *
 */
public class GetFavoriteGroupsPostBody extends BasePostBody {
    private int isContainAll = 0;
    /**
     * 可以获取全部题目
     * @param context
     * @param isContainAll
     */
    public GetFavoriteGroupsPostBody(Context context, int isContainAll) {
        this(context);
        this.isContainAll = isContainAll;
    }

    public GetFavoriteGroupsPostBody(Context context) {
        super(context);
    }
}
