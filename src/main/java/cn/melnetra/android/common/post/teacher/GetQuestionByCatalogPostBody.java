/*
 * Holds a section id and page and size values, and the one constructor requires all three.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetQuestionByCatalogPostBody extends BasePostBody {
    private String sectionId;
    private int page;
    private int size;
    public GetQuestionByCatalogPostBody(Context context, String sectionId, int page, int size) {
        super(context);
        this.sectionId = sectionId;
        this.page = page;
        this.size = size;
    }
}
