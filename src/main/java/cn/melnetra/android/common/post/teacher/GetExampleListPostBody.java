/*
 * Holds a teacher id and page and size values, all set by the single constructor with no range
 * checks on paging.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetExampleListPostBody  extends BasePostBody{
    public GetExampleListPostBody(Context context,String teacherId,int page,int size) {
        super(context);
        this.teacherId = teacherId;
        this.page = page;
        this.size = size;
    }

    private String teacherId;
    private int page;
    private int size;
}
