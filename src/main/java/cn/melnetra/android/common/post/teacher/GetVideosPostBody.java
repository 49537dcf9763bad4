/*
 * Holds an optional catalog id plus page and size for the video list request. The two constructors
 * differ only in whether the catalog id is supplied.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetVideosPostBody extends BasePostBody {

    /**
     * 	String	分类ID
     */
    private  String catalogId;


    /**
     * 	number	选中第几页
     */
    private  int page;

    /**
     * 	number	每一页的条数
     */
    private  int size;

    public GetVideosPostBody(Context mContext, String catalogId, int page, int size) {
        super(mContext);
        this.catalogId = catalogId;
        this.page = page;
        this.size = size;
    }

    /**
     * Leaves catalogId null while still setting paging.
     */
    public GetVideosPostBody(Context mContext, int page, int size) {
        super(mContext);
        this.page = page;
        this.size = size;
    }
}
