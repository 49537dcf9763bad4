/*
 * Holds a catalog id and page and size values, all set by the single constructor. The paging
 * numbers are stored without range checks.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * 得到老师的创建的题目
 */
public class GetMyAddQuestionPostBody  extends BasePostBody{
    public GetMyAddQuestionPostBody(Context context,String catalogId,int page,int size) {
        super(context);
        this.catalogId = catalogId;
        this.page = page;
        this.size = size;
    }

    private String catalogId;
    private int page;
    private int size;
}
