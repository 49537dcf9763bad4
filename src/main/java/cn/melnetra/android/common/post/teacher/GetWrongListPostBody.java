/*
 * Holds a subject, a begin date, an end date and paging values for the wrong-question list
 * request. The dates are kept as Strings exactly as passed.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetWrongListPostBody extends BasePostBody {


    /**
     * 	Number	学科
     */
    private int subjectId;


    /**
     * 	String	开始日期
     */
    private String beginTime;

    /**
     * 	String	结束日期
     */
    private String endTime;

    /**
     * 	Number	选中第几页
     */
    private int page;


    /**
     * 	Number	每一页的条数
     */
    private int size;

    /**
     * Does no parsing or range check, so beginTime may be later than endTime as far as this class
     * is concerned.
     */
    public GetWrongListPostBody(Context mContext, int subjectId, String beginTime, String endTime, int page, int size) {
        super(mContext);
        this.subjectId = subjectId;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.page = page;
        this.size = size;
    }
}
