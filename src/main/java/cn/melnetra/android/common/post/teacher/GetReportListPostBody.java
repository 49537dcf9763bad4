/*
 * Holds an int type and page and size values, all required by the one constructor and stored
 * without checks.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetReportListPostBody  extends BasePostBody {
    public GetReportListPostBody(Context context, int type, int page, int size) {
        super(context);
        this.type = type;
        this.page = page;
        this.size = size;
    }
    private int type;
    private int page;
    private int size;
}
